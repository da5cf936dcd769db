/*
 * Click handler for two MoreFragment rows. The element number given at construction chooses the
 * action: 0 opens a fixed web address through LinkOpener and logs an analytics event, and any
 * other value starts TeamActivity. The fragment's context field supplies the context for all of
 * these.
 */
package app.more;

import android.content.Intent;
import android.view.View;

import app.link.LinkOpener;
import app.ui.media.AnalyticsTracker;

import uk.co.fenvirel.team.TeamActivity;

public final class ClubInfoClickListener implements View.OnClickListener {
    public final int elementNum;
    /**
     * Its context field is assigned in onCreateView before this listener is attached.
     */
    public final MoreFragment caller;

    public ClubInfoClickListener(MoreFragment caller, int elementNum) {
        this.elementNum = elementNum;
        this.caller = caller;
    }

    @Override
    public final void onClick(View view) {
        // MoreFragment passes 0 for the club-info row and 1 for the squad row, so the default
        // branch serves the squad row.
        switch (this.elementNum) {
            case 0:
                new LinkOpener(caller.context).openLink("https://www.team.example/club");
                AnalyticsTracker.getInstance(caller.context).logEvent("Help_Centre_Action_-_Club_Info");
                return;
            default:
                int i = MoreFragment.VERSION;
                caller.startActivity(new Intent(caller.context, TeamActivity.class));
                return;
        }
    }
}
