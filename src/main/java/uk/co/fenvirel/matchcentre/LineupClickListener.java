package uk.co.fenvirel.matchcentre;

import android.view.View;

/**
 * Click listener for line-up items; the adapter's listener is read but no action is taken.
 */
public final class LineupClickListener implements View.OnClickListener {
    public final LineupAdapter adapter;

    public LineupClickListener(LineupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time, not when this object is created.
        final MatchcentreActivity.Listener listener = this.adapter.clickListener;
    }
}
