package app.fensatro.cache;

public class EmptyCache extends ExpiryCache {
    protected EmptyCache() {
        // ExpiryCache only stores the context, so this cache is built with null.
        super(null);
    }
}
