/*
 * Runs one of five unrelated UI actions when an RxJava stream delivers a value, with the action
 * fixed by the kind given at construction. Each branch casts target to the type it needs, and only
 * the list and registration branches read the emitted value. So kind and target must be paired to
 * match, or accept fails with a ClassCastException.
 */
package app.feed;

import android.widget.Toast;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.ui.account.RegisterLoginRedirect;
import app.auth.AuthSession;
import io.reactivex.functions.Consumer;
import rd.MatchcentreHolder;
import app.ui.lists.BaseListFragment;
import app.ui.items.LeagueItemFragment;
import uk.co.fenvirel.matchcentre.MatchcentreActivity;
import uk.co.fenvirel.singlesignon.RegisterActivity;
import uk.co.tribehive.fli.cardiff.R;
import ui.widgets.CallbackClickListener;

public final class ActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        // Kinds 0 to 3 select fixed branches, and any other value (for example 4 or -1) takes the
        // registration branch.
        switch (kind) {
            // The emitted value is ignored, and a login failure is pushed to the owner's login
            // state subject whatever arrives.
            case 0: {
                ((FacebookLoginHandler) target).owner.loginStateSubject.onNext(AuthSession.LoginResult2.LOGIN_FAILED);
                return;
            }
            // The emitted value must be a List, and it replaces the adapter's items as a whole.
            case 1: {
                BaseListFragment fragment = (LeagueItemFragment) target;
                List list = (List) o;
                fragment.adapter.setItems(list);
                return;
            }
            // Switches the match centre to its pre_match content, ignoring the emitted value.
            case 2: {
                ((MatchcentreActivity) target).showMatchContent("pre_match");
                return;
            }
            case 3: {
                ((MatchcentreHolder) target).progressBar.setVisibility(View.GONE);
                return;
            }
            default: {
                RegisterActivity activity = (RegisterActivity) target;
                AuthSession.RegistrationResult result = (AuthSession.RegistrationResult) o;
                // Only NEEDTOBEVERIFIED opens the dialog, and its Ok button hands control to a
                // RegisterLoginRedirect built for this activity.
                if (result.equals(AuthSession.RegistrationResult.NEEDTOBEVERIFIED)) {
                    String title = activity.getResources().getString(R.string.registration_diaolog_title);
                    String body = activity.getResources().getString(R.string.registration_diaolog_dody);
                    RegisterLoginRedirect redirect = new RegisterLoginRedirect(activity);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(title);
                    builder.setCancelable(true);
                    builder.setMessage(body);
                    builder.create();
                    builder.setPositiveButton("Ok", new CallbackClickListener(redirect));
                    builder.show();
                }
                // Only FAILED shows a toast, with the error text.
                if (result == AuthSession.RegistrationResult.FAILED) {
                    Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                // The progress container is hidden for every registration result, including
                // results that show neither a dialog nor a toast.
                activity.progressBarContainer.setVisibility(View.GONE);
                return;
            }
        }
    }
}
