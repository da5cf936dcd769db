/*
 * Handles the result of saving user details. It sets the save button state, shows a short saved or
 * error toast, turns saving back on and hides the progress overlay.
 */
package app.ui.account;

import android.widget.Toast;
import android.view.View;

import app.auth.AuthSession;

import io.reactivex.functions.Consumer;
import uk.co.fenvirel.singlesignon.UserDetailActivity;
import uk.co.tribehive.fli.cardiff.R;

public final class UserDetailSaveListener implements Consumer {
    public final UserDetailActivity activity;

    public UserDetailSaveListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        AuthSession.OperationResult it = (AuthSession.OperationResult) obj;
        int initial = UserDetailActivity.initialValue;
        UserDetailActivity userDetailActivity = this.activity;
        // OK passes false to updateSaveButton, and every other result passes true.
        if (it == AuthSession.OperationResult.OK) {
            userDetailActivity.updateSaveButton(false);
        } else {
            userDetailActivity.updateSaveButton(true);
        }
        Toast.makeText(userDetailActivity, userDetailActivity.getString(it == AuthSession.OperationResult.OK ? R.string.saved : R.string.error), Toast.LENGTH_SHORT).show();
        // Setting canSave lets UserDetailsLoadedConsumer fill the form again when the next details
        // arrive.
        userDetailActivity.canSave = true;
        userDetailActivity.progressContainer.setVisibility(View.GONE);
    }
}
