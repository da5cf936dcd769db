package app.fensatro.cache;

import android.content.Context;

public class PredictionCache extends ExpiryCache {
    public final String predictionKey;

    public PredictionCache(Context context, int i) {
        super(context);
        String key = "lineupPrediction_pred";
        // Only 1 selects scorePrediction; every other value keeps lineupPrediction_pred.
        if (i == 1) {
            key = "scorePrediction";
        }
        this.predictionKey = key;
    }
}
