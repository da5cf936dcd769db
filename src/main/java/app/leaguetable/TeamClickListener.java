/*
 * Forwards a click to the adapter's carousel listener, passing the holder's item. The listener is
 * fetched at click time, and clicks are ignored while it is null.
 */
package app.leaguetable;

import android.view.View;

import uk.co.fenvirel.team.TeamTabListFragment;

public final class TeamClickListener implements View.OnClickListener {
    public final LeagueTableAdapter adapter;
    public final LeagueTableAdapter.LeagueTableViewHolder item;

    public TeamClickListener(LeagueTableAdapter adapter, LeagueTableAdapter.LeagueTableViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener listener = adapter.getListener();
        if (listener != null) {
            listener.onCarouselItemSelected(item.item);
        }
    }
}
