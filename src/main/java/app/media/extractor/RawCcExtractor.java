package app.media.extractor;

import f0.e_2;
import f0.h_2;
import f0.i_2;
import f0.j_2;
import f0.t_2;
import f0.u_2;
import f0.w_2;

import java.io.IOException;

import x.a1_2;
import x.l0_2;

/**
 * Extractor for caption data in RawCC format.
 */
public final class RawCcExtractor implements h_2 {

    public final l0_2 format;
    public final x1.w_2 scratch;

    public int state;
    public int version;
    public long timestampUs;
    public int sampleRemaining;
    public int bytesWritten;

    public w_2 trackOutput;

    public RawCcExtractor(l0_2 format) {
        this.format = format;
        // Nine bytes fit the largest fixed-size read, which is the version 1 sample metadata.
        scratch = new x1.w_2(9);
        state = 0;
    }

    // h_2 implementation.

    @Override
    public void b(j_2 output) {
        output.a(new u_2.b(-9223372036854775807L));
        trackOutput = output.l(0, 3);
        trackOutput.e(format);
        output.d();
    }

    @Override
    public boolean h(i_2 input) throws IOException {
        scratch.y(8);
        ((e_2) input).e(scratch.a, 0, 8, false);
        // Compare against the header magic.
        return scratch.c() == 1380139777;
    }

    /**
     * State 0 reads the header, state 1 the sample metadata, and state 2 the sample data. Returns
     * 0 after each sample and -1 when input runs out at a header or metadata boundary.
     */
    @Override
    public int c(i_2 input, t_2 seekPosition) throws IOException {
        x1.a_2.f(trackOutput);
        while (true) {
            switch (state) {
                case 0:
                    if (!readHeader(input)) {
                        return -1;
                    }
                    state = 1;
                    break;
                case 1:
                    if (version == 0) {
                        if (!readSampleMetadataVersion0(input)) {
                            // State goes back to 0 so the next read starts from the header.
                            state = 0;
                            return -1;
                        }
                    } else if (version == 1) {
                        if (!readSampleMetadataVersion1(input)) {
                            state = 0;
                            return -1;
                        }
                    } else {
                        // Only versions 0 and 1 are accepted. Any other version fails the parse.
                        throw a1_2.a(
                                "Unsupported version number: " + version, null);
                    }
                    state = 2;
                    break;
                case 2:
                    readSample(input);
                    state = 1;
                    return 0;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void d(long position, long timeUs) {
        // Every seek restarts from the header, whatever the position.
        state = 0;
    }

    @Override
    public void release() {
        // Do nothing.
    }

    // Internal methods.

    /**
     * Reads and verifies the RawCC file header.
     */
    private boolean readHeader(i_2 input) throws IOException {
        scratch.y(8);
        // A false return means no header was read, and the caller treats that as end of input.
        if (((e_2) input).h(scratch.a, 0, 8, true)) {
            if (scratch.c() != 1380139777) {
                throw new IOException("Input not RawCC");
            }
            version = scratch.r();
            return true;
        }
        return false;
    }

    /**
     * Reads and parses timestamp and data length for a sample in a version 0 file.
     */
    private boolean readSampleMetadataVersion0(i_2 input) throws IOException {
        scratch.y(5);
        if (!((e_2) input).h(scratch.a, 0, 5, true)) {
            return false;
        }
        // Version 0 timestamps count 45 kHz ticks: 45,000 ticks × 1000 / 45 = 1,000,000 µs.
        // Multiplying before dividing keeps the precision.
        timestampUs = scratch.s() * 1000L / 45;
        // The length counts 3-byte triples, not bytes.
        sampleRemaining = scratch.r();
        bytesWritten = 0;
        return true;
    }

    /**
     * Reads and parses timestamp and data length for a sample in a version 1 file.
     */
    private boolean readSampleMetadataVersion1(i_2 input) throws IOException {
        scratch.y(9);
        if (!((e_2) input).h(scratch.a, 0, 9, true)) {
            return false;
        }
        timestampUs = scratch.k();
        sampleRemaining = scratch.r();
        bytesWritten = 0;
        return true;
    }

    /**
     * Writes a section of sample data from the input to the track output.
     */
    private void readSample(i_2 input) throws IOException {

        // Each step copies one 3-byte triple, so 4 triples write 12 bytes.
        while (sampleRemaining > 0) {
            scratch.y(3);
            ((e_2) input).h(scratch.a, 0, 3, false);
            trackOutput.a(3, scratch);
            bytesWritten += 3;
            sampleRemaining--;
        }
        // A sample with a zero count produces no output sample.
        if (bytesWritten > 0) {
            trackOutput.c(timestampUs, 1, bytesWritten, 0, null);
        }
    }
}
