/*
 * Handles prediction callbacks for one LineupPredictorActivity. An error posts DelayedViewAction
 * with value 1 to the activity's main handler. The next step also clears the manager's match and
 * finishes the activity, and completion does nothing.
 */
package app.lineup;

import android.os.Handler;

import app.feed.LineupPredictionManager;

import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity;

public final class LineupCallback implements LineupPredictionManager.PredictionCallback {
    public final LineupPredictorActivity activity;
    public LineupCallback(LineupPredictorActivity context) { activity = context; }
    @Override
    public void onComplete() {}

    @Override
    public void onError() {
        LineupPredictorActivity a = activity;
        Handler handler = a.mainHandler;
        if (handler != null) {
            handler.post(new DelayedViewAction(a, 1));
        }
    }

    @Override
    public void onNext() {
        LineupPredictorActivity a = activity;
        LineupPredictionManager predictionViewModel = a.predictionViewModel;
        if (predictionViewModel != null) {
            predictionViewModel.setMatch(null);
        }
        Handler handler = a.mainHandler;
        if (handler != null) {
            handler.post(new DelayedViewAction(a, 1));
        }
        // finish is called whether or not a view model or handler was present.
        a.finish();
    }
}
