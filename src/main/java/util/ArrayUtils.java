package util;

import ui.widgets.ActionCallback;

/**
 * The dialog button that only closes its dialog: the login screen's "confirm your e-mail" notice.
 */
public final class ArrayUtils implements ActionCallback {
    @Override
    public void onLoginRequired() {
    }
}
