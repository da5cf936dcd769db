package keyencoding;

/**
 * Formats a key encoding can have
 */
public enum KeyFormat {
    /**
     * Only CLASSIC uses the per-byte layout; every other format is decoded from a seed and five
     * tables.
     */
    CLASSIC,

    CIRCUMZENITHAL,

    COMPRESSED
}
