package app.prediction;

import android.content.Context;

/**
 * Every ConfigHolder refers to the one shared ConfigStore, created on first use.
 */
public final class ConfigHolder {
    public ConfigStore config = null;
    public static ConfigHolder instance;

    public ConfigHolder(Context context) {
        if (ConfigStore.instance == null) {
            synchronized (ConfigStore.class) {
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = new ConfigStore(context);
                }
            }
        }
        // An existing ConfigStore is reused, and the context here is then ignored.
        this.config = ConfigStore.instance;
    }
}
