package app.leaguetable;

import android.view.View;

import uk.co.fenvirel.team.TeamTabListFragment;

/**
 * Click handler for a carousel team that passes the bound item to the adapter's listener.
 */
public final class TeamClickListener implements View.OnClickListener {
    public final TeamCarouselAdapter adapter;
    public final TeamCarouselAdapter.LeagueTableViewHolder item;

    public TeamClickListener(TeamCarouselAdapter adapter, TeamCarouselAdapter.LeagueTableViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time. If none is set, the click is dropped.
        TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener listener = adapter.listener;
        if (listener != null) {
            listener.onCarouselItemSelected(item.item);
        }
    }
}
