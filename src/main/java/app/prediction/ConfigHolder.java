package app.prediction;

import android.content.Context;

/**
 * Every ConfigHolder refers to the one shared FensaTroStore, created on first use.
 */
public final class ConfigHolder {
    public FensaTroStore config = null;
    public static ConfigHolder instance;

    public ConfigHolder(Context context) {
        if (FensaTroStore.instance == null) {
            synchronized (FensaTroStore.class) {
                if (FensaTroStore.instance == null) {
                    FensaTroStore.instance = new FensaTroStore(context);
                }
            }
        }
        // An existing FensaTroStore is reused, and the context here is then ignored.
        this.config = FensaTroStore.instance;
    }
}
