/*
 * Base for FLV tag readers, each writing to the TrackOutput it is given. FlvExtractor calls
 * parseHeader and then parseTag on the same payload, and runs parseTag only when parseHeader
 * returns true. The type constants match the tag type byte that FlvExtractor compares against, and
 * TAG_HEADER_SIZE sizes its tag header scratch.
 */
package app.flv;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

public abstract class TagPayloadReader {

    public static final byte TYPE_AUDIO = 0x08;
    public static final byte TYPE_VIDEO = 0x09;
    public static final byte TYPE_SCRIPT_DATA = 0x12;
    public static final int TAG_HEADER_SIZE = 11;

    /**
     * A parser exception for cases involving type or version information that the tag payload
     * reader doesn't understand.
     */
    public static final class TagParseException extends ParserException {

        public TagParseException(String message) {
            super(message, null, false, 1);
        }

    }

    public final TrackOutput trackOutput;

    public TagPayloadReader(TrackOutput output) {
        trackOutput = output;
    }

    public abstract boolean parseHeader(ParsableByteArray data) throws ParserException;
    public abstract boolean parseTag(long timeUs, ParsableByteArray data) throws ParserException;
}
