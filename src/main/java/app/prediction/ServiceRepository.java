package app.prediction;

import android.content.Context;

import app.fensatro.cache.EmptyCache;
import network.api2.Client;

/**
 * Holds a Client built from the same context given to EmptyCache.
 */
public final class ServiceRepository extends EmptyCache {
    public final Client client;
    public static ServiceRepository instance;

    public ServiceRepository(Context context) {
        super(context);
        this.client = new Client(context);
    }
}
