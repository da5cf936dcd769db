package app.flv;

import f0.w_2;

import x.a1_2;

/**
 * Base class for the per-type FLV tag readers, each writing to one track output.
 */
public abstract class TagPayloadReader {

    public static final byte TYPE_AUDIO = 0x08;
    public static final byte TYPE_VIDEO = 0x09;
    public static final byte TYPE_SCRIPT_DATA = 0x12;
    /**
     * Type 1 byte, data size 3, timestamp 3, extension 1 and stream id 3 add up to 11 bytes.
     */
    public static final int TAG_HEADER_SIZE = 11;

    /**
     * A parser exception for cases involving type or version information that the tag payload
     * reader doesn't understand.
     */
    public static final class TagParseException extends a1_2 {

        public TagParseException(String message) {
            super(message, null, false, 1);
        }

    }

    public final w_2 trackOutput;

    public TagPayloadReader(w_2 output) {
        trackOutput = output;
    }

    /**
     * A false result means parseTag is not called for this tag.
     */
    public abstract boolean parseHeader(x1.w_2 data) throws a1_2;
    public abstract boolean parseTag(long timeUs, x1.w_2 data) throws a1_2;
}
