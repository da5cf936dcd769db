package app.prediction;

import android.content.Context;

import app.fensatro.cache.EmptyCache;
import remote.RemoteClient;

/**
 * Holds a RemoteClient built from the same context given to EmptyCache.
 */
public final class ServiceRepository extends EmptyCache {
    public final RemoteClient client;
    public static ServiceRepository instance;

    public ServiceRepository(Context context) {
        super(context);
        this.client = new RemoteClient(context);
    }
}
