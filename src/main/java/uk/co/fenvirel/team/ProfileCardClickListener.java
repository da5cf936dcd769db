/*
 * Forwards a tap on a player profile card to the adapter's team listener as a player selection,
 * and does nothing when the adapter has no listener.
 */
package uk.co.fenvirel.team;

import android.view.View;

public final class ProfileCardClickListener implements View.OnClickListener {

    public final TeamAdapter adapter;
    public final TeamAdapter.BaseViewHolder holder;

    public ProfileCardClickListener(TeamAdapter adapter, TeamAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TeamTabListFragment.TeamTabListFragmentInteractionListener teamListener = this.adapter.teamListener;
        if (teamListener != null) {
            // The holder's item is read at click time, so after recycling this reports the card's
            // current person, not the first one bound.
            teamListener.onPlayerSelected(this.holder.item);
        }
    }
}
