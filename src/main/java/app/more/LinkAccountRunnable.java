/*
 * Shows the account-link prompt on the fragment reached through a LinkCallbacksImpl. The only
 * constructor sets mode "2", a fixed title and message, and no items or listener. So run shows an
 * alert whose "Link" button carries a LinkAccountListener pointing back to this runnable.
 * LinkDialogPositiveListener later follows listener, runnable, caller and fragment to a context
 * and opens a fixed web address with it.
 */
package app.more;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public final class LinkAccountRunnable implements Runnable {
    public final LinkCallbacksImpl caller;
    public final String mode;
    public final String title;
    public final String message;
    public final String[] strings;
    public final MoreFragment.DialogResultListener listener;

    public LinkAccountRunnable(LinkCallbacksImpl caller) {
        this.caller = caller;
        this.mode = "2";
        this.title = "No Club Ticketing Account Linked";
        this.message = "You do not have a club ticketing account linked to your Fanzone account. Please link your account and try again.";
        this.strings = null;
        this.listener = null;
    }

    @Override
    public final void run() {
        // Modes "0" and "1" show an "ok" alert with no listener. Mode "3" builds an item list
        // dialog instead of a message.
        switch (this.mode) {
            case "0":
            case "1":
                caller.fragment.showAlertDialog("ok", title, message, null);
                break;
            case "2":
                // The text "Link" becomes the positive button label in showAlertDialog. Passing
                // this runnable lets the button's click handler reach the fragment context.
                caller.fragment.showAlertDialog("Link", title, message, new LinkAccountListener(this));
                break;
            case "3":
                Fragment frag = caller.fragment;
                AlertDialog.Builder builder = new AlertDialog.Builder(frag.getActivity());
                builder.setTitle(title);

                // Without items the dialog shows only its title. The item listener receives the
                // listener field, which LinkDialogItemListener casts to LinkAccountListener.
                if (strings != null) {
                    builder.setItems(strings, new LinkDialogItemListener(listener));
                }
                builder.create();
                builder.show();
        }
    }

    /**
     * Passed with the "Link" button; the dialog listeners use it to reach the fragment's context.
     */
    public static final class LinkAccountListener implements MoreFragment.DialogResultListener {
        public final LinkAccountRunnable runnable;

        public LinkAccountListener(LinkAccountRunnable runnable) {
            this.runnable = runnable;
        }
    }
}
