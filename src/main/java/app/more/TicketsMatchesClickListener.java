/*
 * Click handler for three MoreFragment rows chosen by element number. 0 starts TicketsActivity and
 * logs an analytics event, and 1 starts MatchesActivity. Any other value (2, the match-centre row)
 * starts MatchcentreActivity with the fragment's matchId as an extra.
 */
package app.more;

import android.content.Intent;
import android.view.View;

import app.ui.media.AnalyticsTracker;

import uk.co.fenvirel.matchcentre.MatchcentreActivity;
import uk.co.fenvirel.matches.MatchesActivity;
import uk.co.fenvirel.tickets.TicketsActivity;

public final class TicketsMatchesClickListener implements View.OnClickListener {
    public final int elementNum;
    public final MoreFragment caller;

    public TicketsMatchesClickListener(MoreFragment caller, int elementNum) {
        this.elementNum = elementNum;
        this.caller = caller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.elementNum) {
            case 0:
                int i = MoreFragment.VERSION;
                caller.startActivity(new Intent(caller.context, TicketsActivity.class));
                AnalyticsTracker.getInstance(caller.context).logEvent("Help_Centre_Action_-_Tickets");
                return;
            case 1:
                int i2 = MoreFragment.VERSION;
                caller.startActivity(new Intent(caller.context, MatchesActivity.class));
                return;
            default:
                // Read at click time. It is non-null only when onCreateView found a selected match
                // with an external id; otherwise the click does nothing, matching the hidden
                // chevron.
                if (caller.matchId != null) {
                    Intent intent = new Intent(caller.context, MatchcentreActivity.class);
                    // The receiving activity must read the id under this same key.
                    intent.putExtra("match_id", caller.matchId);
                    caller.startActivity(intent);
                }
                return;
        }
    }
}
