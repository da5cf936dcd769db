/*
 * Forwards a tap on an adapter row to the adapter's team listener as a player selection, and does
 * nothing when the adapter was built without a listener.
 */
package uk.co.fenvirel.team;

import android.view.View;

public final class CarouselClickListener implements View.OnClickListener {

    public final TeamAdapter adapter;
    public final TeamAdapter.BaseViewHolder holder;

    public CarouselClickListener(TeamAdapter adapter, TeamAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TeamTabListFragment.TeamTabListFragmentInteractionListener teamListener = this.adapter.teamListener;
        if (teamListener != null) {
            // The holder's item is read at tap time, so a recycled holder reports the item it is
            // currently bound to.
            teamListener.onPlayerSelected(this.holder.item);
        }
    }
}
