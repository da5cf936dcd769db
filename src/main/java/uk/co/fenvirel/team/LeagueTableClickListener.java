/*
 * Forwards a tap on a league table row to the adapter's team listener as a player selection, and
 * does nothing when the adapter has no listener.
 */
package uk.co.fenvirel.team;

import android.view.View;

public final class LeagueTableClickListener implements View.OnClickListener {

    public final TeamAdapter adapter;
    public final TeamAdapter.BaseViewHolder holder;

    public LeagueTableClickListener(TeamAdapter adapter, TeamAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TeamTabListFragment.TeamTabListFragmentInteractionListener teamListener = this.adapter.teamListener;
        if (teamListener != null) {
            // The holder's item is read at click time, not at construction, so a holder rebound to
            // another position reports its new item.
            teamListener.onPlayerSelected(this.holder.item);
        }
    }
}
