/*
 * Demuxes an FLV stream as a four-state machine: the file header, a skip step, an 11-byte tag
 * header, then the tag body. The override c drives that loop, and each private step advances
 * parserState. readTagData routes each body to the audio or video payload reader, or to
 * metadataReader until something is announced on extractorOutput. Sample times depend on shared
 * state: the metadata duration, seenKeyframe and keyframeOffset. b must have stored
 * extractorOutput before c runs, because readFileHeader calls into it.
 */
package app.flv;

import f0.h_2;
import f0.i_2;
import f0.j_2;
import f0.s;
import f0.t_2;
import f0.u_2;

import java.io.IOException;

import x1.w_2;

public final class FlvExtractor implements h_2 {

    private static final int FLV_HEADER_SIZE = 9;
    private static final int FLV_TAG = 0x464c56;
    private static final long TIME_UNSET = -9223372036854775807L;

    private static final int STATE_READ_HEADER = 1;
    private static final int STATE_SKIP_HEADER_AND_PRE_TAG_SIZE = 2;
    private static final int STATE_READ_TAG_HEADER = 3;
    private static final int STATE_READ_TAG_DATA = 4;

    public final w_2 headerScratch;
    public final w_2 fileHeaderScratch;
    public final w_2 tagHeaderScratch;
    public final w_2 tagDataScratch;
    public final ScriptTagPayloadReader metadataReader;

    public j_2 extractorOutput;
    public AudioTagPayloadReader audioReader;
    public VideoTagPayloadReader videoReader;

    /**
     * Holds one of the STATE_* values; any other value makes the loop in c throw
     * IllegalStateException.
     */
    public int parserState;
    public int tagType;
    public int tagDataSize;
    public long timestampUs;

    /**
     * Set once something has been passed to extractorOutput.a; after that, script tags are skipped
     * rather than parsed.
     */
    public boolean outputFormatSent;

    /**
     * Number of bytes the skip state jumps over next. readFileHeader and readTagData set it, and
     * skipToTagHeader zeroes it after use.
     */
    public int previousTagSize;
    public boolean seenKeyframe;
    /**
     * Added to each tag timestamp once seenKeyframe is true; it is fixed when the first sample is
     * written.
     */
    public long keyframeOffset;

    public FlvExtractor() {
        headerScratch = new w_2(4);
        fileHeaderScratch = new w_2(FLV_HEADER_SIZE);
        tagHeaderScratch = new w_2(TagPayloadReader.TAG_HEADER_SIZE);
        tagDataScratch = new w_2();
        metadataReader = new ScriptTagPayloadReader();
        parserState = STATE_READ_HEADER;
    }

    /**
     * Returns false at the first mismatch. The leading three bytes must equal FLV_TAG, and the
     * flag field must have no bits set under 0xFA. After a jump by the header's data offset, the
     * next four-byte value must be zero.
     */
    @Override
    public boolean h(i_2 input) throws IOException {
        f0.e_2 extractorInput = (f0.e_2) input;
        w_2 scratch = headerScratch;
        extractorInput.e(scratch.a, 0, 3, false);
        scratch.B(0);
        if (scratch.t() != FLV_TAG) {
            return false;
        }
        // other info
        extractorInput.e(scratch.a, 0, 2, false);
        scratch.B(0);
        if ((scratch.w() & 0xFA) != 0) {
            return false;
        }

        extractorInput.e(scratch.a, 0, 4, false);
        scratch.B(0);
        int dataOffset = scratch.c();
        extractorInput.f = 0;
        extractorInput.m(dataOffset, false);

        extractorInput.e(scratch.a, 0, 4, false);
        scratch.B(0);
        return scratch.c() == 0;
    }

    @Override
    public void b(j_2 output) {
        extractorOutput = output;
    }

    @Override
    public void d(long position, long timeUs) {
        // Position zero restarts the stream, so the file header is read again and keyframe timing
        // is recomputed. Any other position resumes at a tag header.
        if (position == 0) {
            parserState = STATE_READ_HEADER;
            seenKeyframe = false;
        } else {
            parserState = STATE_READ_TAG_HEADER;
        }
        previousTagSize = 0;
    }

    @Override
    public void release() {
        // do nothing
    }

    @Override
    public int c(i_2 input, t_2 seekPosition) throws IOException {
        x1.a_2.f(extractorOutput);
        // Each step either advances parserState and loops, or returns: -1 when a header read
        // fails, 0 after a consumed tag body. Skipped tags loop straight on to the next header.
        while (true) {
            switch (parserState) {
                case STATE_READ_HEADER:
                    if (!readFileHeader((f0.e_2) input)) {
                        return -1;
                    }
                    break;
                case STATE_SKIP_HEADER_AND_PRE_TAG_SIZE:
                    if (!skipToTagHeader((f0.e_2) input)) {
                        return -1;
                    }
                    break;
                case STATE_READ_TAG_HEADER:
                    if (!readTagHeader((f0.e_2) input)) {
                        return -1;
                    }
                    break;
                case STATE_READ_TAG_DATA:
                    if (readTagData((f0.e_2) input)) {
                        return 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    // Internal methods.

    private boolean readFileHeader(f0.e_2 input)
            throws IOException {
        boolean hasAudio = false;
        boolean hasVideo = false;
        if (!input.h(fileHeaderScratch.a, 0, FLV_HEADER_SIZE, true)) {
            return false;
        }

        fileHeaderScratch.B(0);
        fileHeaderScratch.C(4);
        int flags = fileHeaderScratch.r();
        hasAudio = (flags & 0x04) != 0;
        hasVideo = (flags & 0x01) != 0;
        // Readers are created only while null, so re-reading the header after a seek to zero keeps
        // the existing readers.
        if (hasAudio && audioReader == null) {
            audioReader = new AudioTagPayloadReader(extractorOutput.l(TagPayloadReader.TYPE_AUDIO, 1));
        }
        if (hasVideo && videoReader == null) {
            videoReader = new VideoTagPayloadReader(extractorOutput.l(TagPayloadReader.TYPE_VIDEO, 2));
        }
        extractorOutput.d();  // There are now tracks that need to be advertised.

        // Skip the rest of the file header and the first previous tag size.
        previousTagSize = fileHeaderScratch.c() - FLV_HEADER_SIZE + 4;
        parserState = STATE_SKIP_HEADER_AND_PRE_TAG_SIZE;
        return true;
    }

    private boolean skipToTagHeader(f0.e_2 input)
            throws IOException {
        input.k(previousTagSize);
        previousTagSize = 0;
        parserState = STATE_READ_TAG_HEADER;
        return true;
    }

    private boolean readTagHeader(f0.e_2 input)
            throws IOException {
        if (!input.h(tagHeaderScratch.a, 0, TagPayloadReader.TAG_HEADER_SIZE, true)) {
            return false;
        }

        tagHeaderScratch.B(0);
        tagType = tagHeaderScratch.r();
        tagDataSize = tagHeaderScratch.t();
        timestampUs = tagHeaderScratch.t();
        // The fourth header field is shifted above the lower 24 bits, and the millisecond sum is
        // scaled to microseconds. Example: lower bits 5000 with extension 0 give 5,000,000.
        timestampUs = (tagHeaderScratch.r() << 24 | timestampUs) * 1000L;
        tagHeaderScratch.C(3); // streamId
        parserState = STATE_READ_TAG_DATA;
        return true;
    }

    private boolean readTagData(f0.e_2 input)
            throws IOException {
        boolean wasConsumed = true;
        boolean wasSampleOutput = false;
        long timeUs;
        // Before the first written sample, tags get time 0 if metadata gave no duration, and their
        // raw timestamp otherwise.
        if (seenKeyframe) {
            timeUs = timestampUs + keyframeOffset;
        } else if (metadataReader.durationUs == TIME_UNSET) {
            timeUs = 0;
        } else {
            timeUs = timestampUs;
        }

        TagPayloadReader reader = null;
        // Audio or video tags whose reader was never created fall through to the skip branch.
        if (tagType == TagPayloadReader.TYPE_AUDIO && audioReader != null) {
            if (!outputFormatSent) {
                extractorOutput.a(new u_2.b(TIME_UNSET));
                outputFormatSent = true;
            }
            reader = audioReader;
        } else if (tagType == TagPayloadReader.TYPE_VIDEO && videoReader != null) {
            if (!outputFormatSent) {
                extractorOutput.a(new u_2.b(TIME_UNSET));
                outputFormatSent = true;
            }
            reader = videoReader;
        } else if (tagType == TagPayloadReader.TYPE_SCRIPT_DATA && !outputFormatSent) {
            w_2 tagData = readTagPayload(input);
            metadataReader.parseTag(timeUs, tagData);
            if (metadataReader.durationUs != TIME_UNSET) {
                extractorOutput.a(new s(metadataReader.keyFrameFilePositions,
                        metadataReader.keyFrameTimesUs, metadataReader.durationUs));
                outputFormatSent = true;
            }
        } else {
            // Unhandled tags are skipped and reported as not consumed, so c keeps looping instead
            // of returning.
            input.k(tagDataSize);
            wasConsumed = false;
        }

        if (reader != null) {
            w_2 payload = readTagPayload(input);
            // parseTag runs only when parseHeader accepts the payload, and only a true from both
            // counts as a written sample.
            wasSampleOutput = reader.parseHeader(payload) && reader.parseTag(timeUs, payload);
        }

        if (!seenKeyframe && wasSampleOutput) {
            seenKeyframe = true;
            // Without a duration, the first sample's timestamp is subtracted from later ones.
            // Example: a first sample at 2,000,000 and a next tag at 2,040,000 give times 0 and
            // 40,000.
            keyframeOffset =
                    metadataReader.durationUs == TIME_UNSET ? -timestampUs : 0;
        }
        // The following skip step jumps 4 bytes before the next tag header.
        previousTagSize = 4;
        parserState = STATE_SKIP_HEADER_AND_PRE_TAG_SIZE;
        return wasConsumed;
    }

    /**
     * Reads the current tag's data into the reusable tag data buffer.
     *
     * @param input Input stream to read from.
     * @return The buffer holding the tag data.
     * @throws IOException If an error occured reading from input.
     */
    public w_2 readTagPayload(f0.e_2 input)
            throws IOException {
        // The array grows only when too small, to the larger of double its length or the tag size.
        // Example: length 100 and a 150-byte tag give 200; a 300-byte tag gives 300.
        if (tagDataSize > tagDataScratch.a.length) {
            tagDataScratch.z(0,
                    new byte[Math.max(tagDataScratch.a.length * 2, tagDataSize)]);
        } else {
            tagDataScratch.B(0);
        }
        tagDataScratch.A(tagDataSize);
        input.h(tagDataScratch.a, 0, tagDataSize, false);
        return tagDataScratch;
    }
}
