/*
 * Reads RawCC caption files for ExoPlayer as one unseekable track in the format it was given. read
 * steps through three states: 0 reads the header, 1 reads the timestamp and triplet count of one
 * sample in the layout for the header's version, and 2 copies that sample's 3-byte triplets to the
 * track. Each read call emits at most one sample and returns 0 to be called again, or -1 at end of
 * input. init must run before read, and seek puts the machine back to expecting a header.
 */
package app.media.extractor;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Extractor for caption data in RawCC format.
 */
public final class RawCcExtractor implements Extractor {

    public final Format format;
    public final ParsableByteArray scratch;

    /**
     * 0 expects the header, 1 expects sample metadata, 2 expects sample payload; any other value
     * makes read throw.
     */
    public int state;
    public int version;
    public long timestampUs;
    /**
     * Counts 3-byte triplets still to copy for the current sample, not bytes.
     */
    public int sampleRemaining;
    public int bytesWritten;

    public TrackOutput trackOutput;

    public RawCcExtractor(Format format) {
        this.format = format;
        // The buffer holds 9 bytes, the largest fixed read, which is the version 1 metadata.
        scratch = new ParsableByteArray(9);
        state = 0;
    }

    // h_2 implementation.

    @Override
    public void init(ExtractorOutput output) {
        // The seek map is unseekable, so playback can only restart through seek, which reparses
        // from a header.
        output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
        trackOutput = output.track(0, 3);
        trackOutput.format(format);
        output.endTracks();
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        scratch.reset(8);
        // With allowEndOfInput false, input shorter than 8 bytes throws instead of returning
        // false.
        input.peekFully(scratch.getData(), 0, 8, false);
        // Compare against the header magic.
        return scratch.readInt() == 1380139777;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Fails if init has not yet set the track output.
        Assertions.checkStateNotNull(trackOutput);
        while (true) {
            switch (state) {
                case 0:
                    // readHeader returns false only when the input ends cleanly before the header,
                    // so that case becomes end of input.
                    if (!readHeader(input)) {
                        return -1;
                    }
                    state = 1;
                    break;
                case 1:
                    // Only versions 0 and 1 are accepted; any other version byte throws a
                    // ParserException.
                    if (version == 0) {
                        if (!readSampleMetadataVersion0(input)) {
                            // Running out of input before the next metadata ends the stream and
                            // resets to the header state.
                            state = 0;
                            return -1;
                        }
                    } else if (version == 1) {
                        if (!readSampleMetadataVersion1(input)) {
                            state = 0;
                            return -1;
                        }
                    } else {
                        throw ParserException.createForMalformedContainer(
                                "Unsupported version number: " + version, null);
                    }
                    state = 2;
                    break;
                case 2:
                    // Returning 0 after each sample lets the caller stop between samples and then
                    // resume at state 1.
                    readSample(input);
                    state = 1;
                    return 0;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        // Position and time are ignored, so the caller must restart reading at a point where a
        // header begins.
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
    private boolean readHeader(ExtractorInput input) throws IOException {
        scratch.reset(8);
        // The fifth byte is the version; the last three header bytes are read but not used.
        if (input.readFully(scratch.getData(), 0, 8, true)) {
            if (scratch.readInt() != 1380139777) {
                throw new IOException("Input not RawCC");
            }
            version = scratch.readUnsignedByte();
            return true;
        }
        return false;
    }

    /**
     * Reads and parses timestamp and data length for a sample in a version 0 file.
     */
    private boolean readSampleMetadataVersion0(ExtractorInput input) throws IOException {
        scratch.reset(5);
        if (!input.readFully(scratch.getData(), 0, 5, true)) {
            return false;
        }
        // Converts a 4-byte unsigned tick count at 45,000 ticks per second into microseconds; 90
        // ticks gives 90 * 1000 / 45 = 2000 µs. The product is a long, so large counts do not
        // overflow int.
        timestampUs = scratch.readUnsignedInt() * 1000L / 45;
        // One unsigned byte gives 0 to 255 triplets, so a sample carries at most 765 bytes.
        sampleRemaining = scratch.readUnsignedByte();
        bytesWritten = 0;
        return true;
    }

    /**
     * Reads and parses timestamp and data length for a sample in a version 1 file.
     */
    private boolean readSampleMetadataVersion1(ExtractorInput input) throws IOException {
        scratch.reset(9);
        if (!input.readFully(scratch.getData(), 0, 9, true)) {
            return false;
        }
        // Version 1 stores the timestamp as a signed 8-byte value that is used directly as
        // microseconds.
        timestampUs = scratch.readLong();
        sampleRemaining = scratch.readUnsignedByte();
        bytesWritten = 0;
        return true;
    }

    /**
     * Writes a section of sample data from the input to the track output.
     */
    private void readSample(ExtractorInput input) throws IOException {

        // Each triplet must be fully present; a truncated triplet throws instead of ending
        // cleanly. A count of 2 copies 6 bytes.
        while (sampleRemaining > 0) {
            scratch.reset(3);
            input.readFully(scratch.getData(), 0, 3, false);
            trackOutput.sampleData(scratch, 3);
            bytesWritten += 3;
            sampleRemaining--;
        }
        // A sample with a count of zero writes no metadata, so no empty sample reaches the track.
        if (bytesWritten > 0) {
            trackOutput.sampleMetadata(timestampUs, 1, bytesWritten, 0, null);
        }
    }
}
