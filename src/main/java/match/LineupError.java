package match;

import android.util.Log;

/** A failed line-up load leaves the list as it is and is logged. */
public final class LineupError implements Runnable {
    @Override
    public void run() {
        Log.d("LineupListActivity", "line-ups could not be loaded");
    }
}
