/*
 * Wraps a user detail activity as an ActivityHolder, keeping only a final reference and adding no
 * behaviour.
 */
package app.ui.account;

import uk.co.fenvirel.singlesignon.UserDetailActivity;
import ui.widgets.ActivityHolder;

public final class UserDetailActivityRef implements ActivityHolder {
    public final UserDetailActivity activity;

    public UserDetailActivityRef(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }
}
