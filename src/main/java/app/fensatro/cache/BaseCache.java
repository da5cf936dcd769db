package app.fensatro.cache;

public abstract class BaseCache extends ExpiryCache {
    protected BaseCache() {
        // ExpiryCache only stores the context, so this cache is built without one.
        super(null);
    }
}
