/*
 * Click handler shared by MoreFragment's privacy-policy row (element 0) and help-centre row
 * (element 1). Element 0 opens a fixed web address and logs an analytics event, and any other
 * value starts HelpCenterActivity. Both branches use the fragment's context.
 */
package app.more;

import android.content.Intent;
import android.view.View;

import app.link.LinkOpener;
import app.ui.media.AnalyticsTracker;

import uk.co.fenvirel.more.HelpCenterActivity;

public final class HelpClickListener implements View.OnClickListener {
    public final int elementNum;
    public final MoreFragment caller;

    public HelpClickListener(MoreFragment caller, int elementNum) {
        this.elementNum = elementNum;
        this.caller = caller;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special; any other element number, not just 1, takes the activity branch.
        switch (this.elementNum) {
            case 0:
                new LinkOpener(caller.context).openLink("https://www.team.example/privacy-policy");
                AnalyticsTracker.getInstance(caller.context).logEvent("Help_Centre_Action_-_Privacy_Policy");
                return;
            default:
                int i = MoreFragment.VERSION;
                caller.startActivity(new Intent(caller.context, HelpCenterActivity.class));
                return;
        }
    }
}
