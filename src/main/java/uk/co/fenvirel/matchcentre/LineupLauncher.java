/*
 * Opens the line-up list screen for the current match when a match centre item that resolves to
 * type 6 is launched.
 */
package uk.co.fenvirel.matchcentre;

import android.content.Intent;

import feed.items.ViewItem;

/**
 * navigate to the line up screen
 */
public final class LineupLauncher implements MatchcentreActivity.Listener {
    public final MatchcentreActivity activity;

    public LineupLauncher(MatchcentreActivity activity) {
        this.activity = activity;
    }

    public void launch(ViewItem item) {
        int type = item.resolveType();
        // Any other resolved type is ignored; the match id travels under the "match_id" extra that
        // LineupListActivity reads.
        if (type == 6) {
            Intent lineup = new Intent(this.activity.activity, LineupListActivity.class);
            lineup.putExtra("match_id", this.activity.matchId);
            this.activity.startActivity(lineup);
        }
    }
}
