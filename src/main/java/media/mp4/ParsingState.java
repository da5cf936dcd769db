/*
 * Holds a list of offset and size entries with index and count fields, plus two shared Guava
 * splitters on ':' and '*'.
 */
package media.mp4;

import com.google.common.base.Splitter;

import java.util.ArrayList;

public final class ParsingState {

    public static final Splitter COLON_SPLITTER = Splitter.on(':');
    public static final Splitter ASTERISK_SPLITTER = Splitter.on('*');
    public final ArrayList<Entry> entries;
    /**
     * Both counters start at 0 until something sets them.
     */
    public int index = 0;
    public int count;

    public ParsingState() {
        this.entries = new ArrayList<>();
    }

    public static final class Entry {
        public final long offset;
        public final int size;

        public Entry(long offset, int size) {
            this.offset = offset;
            this.size = size;
        }
    }
}
