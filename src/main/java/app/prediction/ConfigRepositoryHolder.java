/*
 * BaseCache subclass with a static instance slot and no behaviour of its own.
 */
package app.prediction;

import android.content.Context;

import app.fensatro.cache.BaseCache;

public final class ConfigRepositoryHolder extends BaseCache {
    public static ConfigRepositoryHolder instance;

    public ConfigRepositoryHolder(Context context) {
        super(context);
    }
}
