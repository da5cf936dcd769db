/*
 * Forwards a tap on a section label row to the adapter's team listener as a player selection, and
 * does nothing when the adapter has no listener.
 */
package uk.co.fenvirel.team;

import android.view.View;

public final class SectionClickListener implements View.OnClickListener {

    public final TeamAdapter adapter;
    public final TeamAdapter.BaseViewHolder holder;

    public SectionClickListener(TeamAdapter adapter, TeamAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TeamTabListFragment.TeamTabListFragmentInteractionListener teamListener = this.adapter.teamListener;
        if (teamListener != null) {
            // The item comes from the holder at click time, so it always matches the row's latest
            // bind.
            teamListener.onPlayerSelected(this.holder.item);
        }
    }
}
