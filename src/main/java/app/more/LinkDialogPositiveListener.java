/*
 * Positive-button handler that MoreFragment.showAlertDialog attaches to every alert. With a
 * LinkAccountListener, it reaches the fragment context through that listener's runnable and opens
 * a fixed web address. With null, as in the "ok" modes, the click only dismisses the dialog.
 */
package app.more;

import android.content.DialogInterface;

import app.link.LinkOpener;

public final class LinkDialogPositiveListener implements DialogInterface.OnClickListener {
    public final MoreFragment.DialogResultListener listener;

    public LinkDialogPositiveListener(LinkAccountRunnable.LinkAccountListener listener) {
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
