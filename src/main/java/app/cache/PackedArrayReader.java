package app.cache;

/**
 * The reader a repository keeps for its stored data (BaseRepository.reader); DEFAULT is the one
 * the news repository uses. toLabel reads a stat key as a label.
 */
public final class PackedArrayReader {
    public static final PackedArrayReader DEFAULT = new PackedArrayReader();

    /** A stat key as a row label: "totalScoringAtt" gives "Total scoring att". */
    public static String toLabel(String type) {
        String words = type.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase();
        return words.isEmpty() ? words : Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
