package app.cache;

/**
 * The reader a repository keeps for its stored data (BaseRepository.reader); DEFAULT is the one
 * the news repository uses.
 */
public final class PackedArrayReader {
    public static final PackedArrayReader DEFAULT = new PackedArrayReader();
}
