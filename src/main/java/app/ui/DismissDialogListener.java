/*
 * A no-op button handler: the dialog closes itself after the tap, and the int argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
    }

    public DismissDialogListener(int i) {
    }
}
