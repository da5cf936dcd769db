/*
 * Dispatches one result to a UI or stream target chosen by kind. Kind 0 completes an emitter, 1
 * sets a live value to pre_match, 2 binds a match into the match centre summary card, and 3 hides
 * the overlay views. Any other kind handles a login result on LoginActivity. Kinds 0, 1 and 3
 * ignore the delivered value.
 */
package app.feed;

import io.reactivex.ObservableEmitter;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.auth.AuthSession;
import app.overlay.OverlayController;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import subjects.LiveValue;
import ui.widgets.CallbackClickListener;
import uk.co.fenvirel.matchcentre.MatchcentreActivity;
import uk.co.fenvirel.singlesignon.LoginActivity;
import uk.co.fenvirel.singlesignon.UserDetailActivity;
import uk.co.tribehive.fli.cardiff.R;
import util.ArrayUtils;

public final class ResultRouter implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public ResultRouter(Object value, int type) {
        kind = type;
        target = value;
    }

    @Override
    public void accept(Object feed) {
        switch (kind) {
            case 0:
                ObservableEmitter cb = (ObservableEmitter) target;
                cb.onComplete();
                break;
            case 1:
                LiveValue live = (LiveValue) target;
                live.setValue("pre_match");
                break;
            case 2:
                MatchcentreActivity activity = (MatchcentreActivity) target;
                // The delivered value must be a Match; it is bound into the activity's fixture
                // summary view.
                activity.summaryBinder.bindSummaryCard(activity.fixtureSummaryView, (Match) feed);
                break;
            case 3:
                OverlayController oc = (OverlayController) target;
                oc.hideViews();
                break;
            default:
                LoginActivity login = (LoginActivity) target;
                AuthSession.LoginResult2 result = (AuthSession.LoginResult2) feed;
                // On success the screen closes; unless onlyLogin is set, it first opens the user
                // detail screen.
                if (result == AuthSession.LoginResult2.LOGIN_OK) {
                    if (!login.onlyLogin) {
                        login.startActivity(
                            new Intent(login, UserDetailActivity.class));
                        login.finish();
                    } else {
                        login.finish();
                    }
                } else if (result == AuthSession.LoginResult2.LOGIN_NEED_TOBE_CONFIRMED) {
                    // A registration still awaiting confirmation gets a cancelable dialog whose Ok
                    // button runs the ArrayUtils action through CallbackClickListener.
                    String title = login.getString(R.string.registration_diaolog_title);
                    String message = login.getString(R.string.registration_diaolog_dody);
                    ArrayUtils dismissAction = new ArrayUtils();
                    AlertDialog.Builder builder = new AlertDialog.Builder(login);
                    builder.setTitle(title);
                    builder.setCancelable(true);
                    builder.setMessage(message);
                    builder.create();
                    builder.setPositiveButton("Ok", new CallbackClickListener(dismissAction));
                    builder.show();
                } else if (result == AuthSession.LoginResult2.LOGIN_BAD_REQUEST) {
                    // Bad requests and general failures show different error messages, indexes 1
                    // and 0; any other result shows no message.
                    login.showError(1);
                } else if (result == AuthSession.LoginResult2.LOGIN_FAILED) {
                    login.showError(0);
                }
                // Every login result, including success after finish, re-enables the login
                // controls and hides the progress bar container.
                login.setLoginListeners(true);
                login.progressBarContainer.setVisibility(View.GONE);
        }
    }
}
