package uk.co.fenvirel.matches;

import android.view.View;

import feed.items.ScoreItem;

/**
 * Forwards a retry tap to the adapter's clickListener.
 */
public final class RetryClickListener implements View.OnClickListener {

    public final MatchesAdapter listener;
    public final MatchesAdapter.BaseViewHolder holder;

    public RetryClickListener(MatchesAdapter listener, MatchesAdapter.BaseViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, for example after the fragment detaches, the tap is ignored.
        if (null != listener.clickListener) {
            // Notify the active callback interface (the activity, if the
            // fragment is attached to one).
            ScoreItem item = holder.item;
            listener.clickListener.onRetry();
        }
    }
}
