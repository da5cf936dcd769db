package stats;

import app.push.TagDecoder;

import android.content.Context;

import app.prediction.FensaTroStore;

public final class StatsManager
        extends TagDecoder {

    public static StatsManager instance;
    public final FensaTroStore store;

    /**
     * Creates the shared FensaTroStore on first use with double-checked locking on its class.
     * Every StatsManager then reuses that one store.
     */
    public StatsManager(Context context){

        if (FensaTroStore.instance == null){
            synchronized (FensaTroStore.class) {
                if (FensaTroStore.instance == null)
                    FensaTroStore.instance = new FensaTroStore(context);
            }
        }
        store = FensaTroStore.instance;
    }
}
