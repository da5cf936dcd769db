/*
 * Opens the profile screen of the player in a squad row when that row is clicked.
 */
package uk.co.fenvirel.matchcentre;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import feed.items.SquadItem;

import uk.co.fenvirel.team.ProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final LineupListAdapter adapter;
    public final SquadItem.PlayerItem item;

    public ProfileClickListener(LineupListAdapter adapter, SquadItem.PlayerItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens without a listener; the listener is cast to PlayerSelectionContext, and
        // its activity starts the profile.
        if (this.adapter.listener != null) {
            final String id = this.item.player.getPlayerId() == null ? "" : this.item.player.getPlayerId();

            // A null or empty player id is skipped, so no profile opens for a player without an
            // id.
            if (!id.isEmpty()) {
                final Context context = ((PlayerSelectionContext) this.adapter.listener).activity;
                final Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("person_id", id);
                context.startActivity(intent);
            }
        }
    }
}
