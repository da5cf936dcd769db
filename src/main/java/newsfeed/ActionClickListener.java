/*
 * Forwards a click to the adapter's sectionListener as an onAction call carrying the action string
 * fixed at construction.
 */
package newsfeed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final String actionValue;
    public final NewsFeedAdapter fragment;

    public final void onClick(View it) {
        this.fragment.sectionListener.onAction(this.actionValue);
    }

    public ActionClickListener(NewsFeedAdapter fragment, String actionValue) {
        this.fragment = fragment;
        this.actionValue = actionValue;
    }
}
