/*
 * Turns a dialog button click into an onLoginRequired call on the stored callback; when the
 * callback is null, the click does nothing.
 */
package ui.widgets;

import android.content.DialogInterface;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final ActionCallback callback;
    public CallbackClickListener(ActionCallback callback) {
        this.callback = callback;
    }
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (this.callback != null) {
            this.callback.onLoginRequired();
        }
    }
}
