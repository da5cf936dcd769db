/*
 * BaseCache subclass that holds the process-wide FensaTroStore, creating it on first use under a
 * lock on the FensaTroStore class and then keeping a reference to it.
 */
package app.prediction;

import android.content.Context;

import app.fensatro.cache.BaseCache;


public final class SettingsRepository extends BaseCache {
    public static SettingsRepository instance;

    public final FensaTroStore repository;

    public SettingsRepository(Context context) {
        super(context);
        if (FensaTroStore.instance == null) {
            synchronized (FensaTroStore.class) {
                if (FensaTroStore.instance == null) {
                    FensaTroStore.instance = new FensaTroStore(context);
                }
            }
        }
        this.repository = FensaTroStore.instance;
    }
}
