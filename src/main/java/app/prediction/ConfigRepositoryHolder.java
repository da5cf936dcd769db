package app.prediction;

import android.content.Context;

import app.fensatro.cache.BaseCache;

public final class ConfigRepositoryHolder extends BaseCache {
    /**
     * The constructor is private, so only this class can create an instance.
     */
    public static ConfigRepositoryHolder instance;

    private ConfigRepositoryHolder(Context context) {
        super(context);
    }
}
