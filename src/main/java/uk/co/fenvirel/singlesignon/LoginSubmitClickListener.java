package uk.co.fenvirel.singlesignon;

import android.util.Patterns;
import android.view.View;

/**
 * The log-in button: an empty or malformed e-mail and an empty password each show their field's
 * error icon; with both valid the spinner shows and the sign-in starts. Its outcome arrives on
 * the auth manager's login state.
 */
public final class LoginSubmitClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String email = activity.emailField.getText() == null ? "" : activity.emailField.getText().toString().trim();
        String password = activity.passwordField.getText() == null ? "" : activity.passwordField.getText().toString();
        boolean emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        boolean passwordValid = !password.isEmpty();
        activity.emailErrorIcon.setVisibility(emailValid ? View.GONE : View.VISIBLE);
        activity.passwordErrorIcon.setVisibility(passwordValid ? View.GONE : View.VISIBLE);
        if (emailValid && passwordValid) {
            activity.progressBarContainer.setVisibility(View.VISIBLE);
            activity.loginManager.login(email, password);
        }
    }
}
