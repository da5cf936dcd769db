/*
 * Handles clicks on dialog list items. When a listener is present, it casts it to
 * LinkAccountListener, follows that listener to the fragment's context and opens a fixed web
 * address. The clicked item index is ignored, and a null listener makes the click do nothing.
 */
package app.more;

import android.content.DialogInterface;

import app.link.LinkOpener;

public final class LinkDialogItemListener implements DialogInterface.OnClickListener {
    public final MoreFragment.DialogResultListener listener;

    public LinkDialogItemListener(MoreFragment.DialogResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int view) {
        MoreFragment.DialogResultListener listener = this.listener;

        if (listener != null) {
            // Precondition: the listener must be a LinkAccountListener, or this cast throws
            // ClassCastException.
            LinkAccountRunnable.LinkAccountListener linkListener = (LinkAccountRunnable.LinkAccountListener) listener;
            new LinkOpener(linkListener.runnable.caller.fragment.context).openLink("https://login.team.example/dashboard/linkaccount");
        }
    }
}
