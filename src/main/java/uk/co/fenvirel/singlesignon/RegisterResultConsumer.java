package uk.co.fenvirel.singlesignon;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.auth.AuthSession;
import app.ui.account.RegisterLoginRedirect;
import io.reactivex.functions.Consumer;
import ui.widgets.CallbackClickListener;
import uk.co.tribehive.fli.cardiff.R;

/**
 * The registration's outcome (ActionConsumer's register kind, for this one call site): an account
 * that still needs its e-mail confirmed gets the dialog whose OK goes to the log-in screen; a
 * failure shows the error; the spinner hides after every result.
 */
public final class RegisterResultConsumer implements Consumer<AuthSession.RegistrationResult> {
    public final RegisterActivity activity;

    public RegisterResultConsumer(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AuthSession.RegistrationResult result) {
        if (result == AuthSession.RegistrationResult.NEEDTOBEVERIFIED) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.registration_diaolog_title))
                    .setCancelable(true)
                    .setMessage(activity.getString(R.string.registration_diaolog_dody))
                    .setPositiveButton("Ok", new CallbackClickListener(new RegisterLoginRedirect(activity)))
                    .show();
        }
        if (result == AuthSession.RegistrationResult.FAILED) {
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
        activity.progressBarContainer.setVisibility(View.GONE);
    }
}
