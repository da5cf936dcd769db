/*
 * Reads FLV script-data tags encoded as AMF values. It looks for a string equal to
 * AMF_STRING_ON_META_DATA followed by a mixed array. From that map it keeps the duration in
 * microseconds and paired keyframe times and file positions, in public fields that FlvExtractor
 * reads after each parseTag call. The static readAmf* methods recurse through objects, mixed
 * arrays and arrays, each consuming bytes in order from the shared ParsableByteArray. It writes no
 * samples, so its track output is a DummyTrackOutput.
 */
package app.flv;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.DummyTrackOutput;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class ScriptTagPayloadReader extends TagPayloadReader {

    private static final long TIME_UNSET = -9223372036854775807L;
    private static final double MICROS_PER_SECOND = 1E06;

    /**
     * Stays TIME_UNSET until a metadata tag supplies a positive duration; FlvExtractor uses it to
     * choose sample timing.
     */
    public long durationUs;
    /**
     * Parallel arrays of equal length; both stay empty until parsed and are reset to empty if any
     * entry is not a number.
     */
    public long[] keyFrameTimesUs;
    public long[] keyFrameFilePositions;

    public ScriptTagPayloadReader() {
        super(new DummyTrackOutput());
        durationUs = TIME_UNSET;
        keyFrameTimesUs = new long[0];
        keyFrameFilePositions = new long[0];
    }

    @Override
    public boolean parseHeader(ParsableByteArray data) {
        // do nothing.
        return true;
    }

    /**
     * Every path returns false; results reach callers only through the three fields.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean parseTag(long timeUs, ParsableByteArray data) {
        int nameType = data.readUnsignedByte();
        if (nameType != AMF_DATA_TYPE_STRING) {
            return false;
        }
        String name = readAmfString(data);
        if (!AMF_STRING_ON_META_DATA.equals(name)) {
            return false;
        }

        // This check stops the type-byte read below from running on an empty remainder.
        if (data.bytesLeft() == 0) {
            return false;
        }

        nameType = data.readUnsignedByte();
        if (nameType != AMF_DATA_TYPE_MIXED_ARRAY) {
            return false;
        }

        Map<String, Object> metadata = readAmfMap(data);
        Object durationObj = metadata.get(AMF_KEY_DURATION);
        if (durationObj instanceof Double) {
            double duration = (double) durationObj;
            if (duration > 0.0) {
                // Example: 12.5 seconds becomes 12,500,000 microseconds. A zero or negative
                // duration leaves the field unchanged.
                durationUs = (long) (duration * MICROS_PER_SECOND);
            }
        }

        Object keyframesObj = metadata.get(AMF_KEY_KEY_FRAMES);
        if (keyframesObj instanceof Map) {
            Map<String, Object> keyframes = (Map<String, Object>) keyframesObj;
            Object filepositions = keyframes.get(AMF_KEY_FILE_POSITIONS);
            Object times = keyframes.get(AMF_KEY_TIMES);
            if (filepositions instanceof List && times instanceof List) {
                List<Double> positionsList = (List<Double>) filepositions;
                List<Double> timesList = (List<Double>) times;
                // Lists of different lengths are cut to the shorter one, so times and positions
                // stay paired by index.
                int length = Math.min(timesList.size(), positionsList.size());
                keyFrameTimesUs = new long[length];
                keyFrameFilePositions = new long[length];
                for (int i = 0; i < length; i++) {
                    Object current = positionsList.get(i);
                    Object next = timesList.get(i);
                    if (next instanceof Double && current instanceof Double) {
                        // Times are scaled from seconds like the duration; positions are truncated
                        // to long with no scaling.
                        keyFrameTimesUs[i] = (long) ((double) next * MICROS_PER_SECOND);
                        keyFrameFilePositions[i] = (((Double) current).longValue());
                        continue;
                    }
                    // One non-numeric entry discards the whole table rather than leaving a partial
                    // one.
                    keyFrameTimesUs = new long[0];
                    keyFrameFilePositions = new long[0];
                    return false;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static Serializable readAmfData(int type, ParsableByteArray data) {
        switch (type) {
            case AMF_DATA_TYPE_NUMBER:
                return readAmfDouble(data);
            case AMF_DATA_TYPE_BOOLEAN:
                return readAmfBoolean(data);
            case AMF_DATA_TYPE_STRING:
                return readAmfString(data);
            case AMF_DATA_TYPE_OBJECT:
                Object object = new HashMap<String, Object>();
                // Properties come as key-then-type pairs, ended by a key followed by the
                // end-marker type. That is why the key is read before the marker can be seen.
                while (true) {
                    String key = readAmfString(data);
                    int objectType = data.readUnsignedByte();
                    if (objectType == AMF_DATA_TYPE_END_MARKER) {
                        break;
                    }
                    Object value = readAmfData(objectType, data);
                    if (value != null) {
                        ((Map<String, Object>) object).put(key, value);
                    }
                }
                return (HashMap<String, Object>) object;
            case AMF_DATA_TYPE_MIXED_ARRAY:
                return readAmfMap(data);
            case AMF_DATA_TYPE_ARRAY:
                int count = data.readUnsignedIntToInt();
                // Capacity is capped by the remaining bytes so a large declared count cannot force
                // a huge allocation; the loop still runs count times.
                ArrayList<Object> array = new ArrayList<>(Math.min(count, data.bytesLeft()));
                for (int i = 0; i < count; i++) {
                    int elementType = data.readUnsignedByte();
                    Object element = readAmfData(elementType, data);
                    if (element != null) {
                        array.add(element);
                    }
                }
                return array;
            case AMF_DATA_TYPE_DATE:
                // A date is a double of milliseconds followed by two time-zone bytes, which are
                // skipped.
                Date date = new Date((long) readAmfDouble(data).doubleValue());
                data.skipBytes(2); // time zone
                return date;
            default:
                return null;
        }
    }

    /**
     * Reads a 32-bit count, then that many key, type and value triples. A repeated key overwrites
     * the earlier value in the HashMap.
     */
    public static HashMap<String, Object> readAmfMap(ParsableByteArray data) {
        int count = data.readUnsignedIntToInt();
        HashMap<String, Object> map = new HashMap<>(Math.min(count, data.bytesLeft()));
        for (int i = 0; i < count; i++) {
            String key = readAmfString(data);
            Serializable value = readAmfData(data.readUnsignedByte(), data);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Strings carry a two-byte length prefix. The position is saved before skipping so the text
     * can be built from the underlying array, using the platform default charset.
     */
    public static String readAmfString(ParsableByteArray data) {
        int size = data.readUnsignedShort();
        int position = data.getPosition();
        data.skipBytes(size);
        return new String(data.getData(), position, size);
    }

    private static Double readAmfDouble(ParsableByteArray data) {
        return Double.longBitsToDouble(data.readLong());
    }

    private static Boolean readAmfBoolean(ParsableByteArray data) {
        // Only the byte value 1 maps to true; any other value is false.
        return data.readUnsignedByte() == 1;
    }

    private static final int AMF_DATA_TYPE_NUMBER = 0;
    private static final int AMF_DATA_TYPE_BOOLEAN = 1;
    private static final int AMF_DATA_TYPE_STRING = 2;
    private static final int AMF_DATA_TYPE_OBJECT = 3;
    private static final int AMF_DATA_TYPE_MIXED_ARRAY = 8;
    private static final int AMF_DATA_TYPE_END_MARKER = 9;
    private static final int AMF_DATA_TYPE_ARRAY = 10;
    private static final int AMF_DATA_TYPE_DATE = 11;

    private static final String AMF_KEY_DURATION = "duration";
    private static final String AMF_KEY_KEY_FRAMES = "keyframes";
    private static final String AMF_KEY_TIMES = "times";
    private static final String AMF_KEY_FILE_POSITIONS = "filepositions";
    private static final String AMF_STRING_ON_META_DATA = "onMetaData";
}
