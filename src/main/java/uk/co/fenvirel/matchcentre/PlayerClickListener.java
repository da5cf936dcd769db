/*
 * Launches the match centre item bound to a holder when it is clicked, if the adapter has a
 * listener.
 */
package uk.co.fenvirel.matchcentre;

import android.view.View;

/**
 * Forwards clicks on a match centre item to the activity's listener.
 */
public final class PlayerClickListener implements View.OnClickListener {

    public final MatchCentreAdapter owner;
    public final MatchCentreAdapter.ItemViewHolder holder;

    public PlayerClickListener(MatchCentreAdapter owner, MatchCentreAdapter.ItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener is cast to LineupLauncher, so any other listener type throws
        // ClassCastException on click.
        if (this.owner.listener != null) {
            ((LineupLauncher) this.owner.listener).launch(this.holder.item);
        }
    }
}
