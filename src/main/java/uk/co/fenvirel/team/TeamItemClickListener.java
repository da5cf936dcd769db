/*
 * Opens the squad fragment's filter menu, anchored on the view a LoadingPersonItem was given when
 * its row was bound. The adapter's fragment host is cast to SquadFragmentHolder, so the adapter
 * must have been built with one.
 */
package uk.co.fenvirel.team;

import android.view.View;

import feed.items.PersonListItem;

public final class TeamItemClickListener implements View.OnClickListener {

    public final TeamAdapter adapter;
    public final PersonListItem.LoadingPersonItem item;

    public TeamItemClickListener(TeamAdapter adapter, PersonListItem.LoadingPersonItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SquadFragmentHolder fragmentHost = (SquadFragmentHolder) adapter.fragmentHost;
        PersonListItem.LoadingPersonItem loadingPersonItem = item;
        // Only acts when the item still resolves to type 3, the type whose bind branch sets
        // item.view as the menu anchor.
        if (loadingPersonItem.resolveViewType() == 3) {
            View itemView = loadingPersonItem.view;
            fragmentHost.fragment.showFilterMenu(itemView);
        }
    }
}
