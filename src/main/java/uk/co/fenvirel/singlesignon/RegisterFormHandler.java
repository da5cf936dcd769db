/*
 * Checks the registration form held by a RegisterActivity and, once every check passes, sends the
 * entered details to the sign-on service. submitRegistration reads each field and writes the date
 * of birth to preferences before any check. It then shows or hides one error icon per field, and
 * either builds the registration request or hides the progress overlay again. The request and the
 * mapping of its UserDetails result through a UserDetailsMapper built on the token repository both
 * run on io scheduler threads. Errors go to an ErrorIgnoringConsumer.
 */
package uk.co.fenvirel.singlesignon;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import app.feed.AuthManager;
import app.feed.VerifyResultHandler;
import app.prediction.AuthTokenRepository;
import app.prediction.UserDetailsMapper;
import app.sso.SsoClient;
import app.ui.account.ErrorIgnoringConsumer;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.internal.functions.Functions;

import app.ui.media.AppPreferences;



import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;
import io.reactivex.schedulers.Schedulers;

/**
 * Register form Handler Processes the user entered data
 */

public final class RegisterFormHandler implements RegisterActivity.Marker {

    /**
     * The registration screen whose fields, error icons, progress container and AuthManager this
     * handler reads and updates; all of them must be set up before submitRegistration runs.
     */
    public final RegisterActivity activity;

    public RegisterFormHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * The progress overlay goes up before validation. On failure the final else branch hides it
     * again; on success this method leaves it visible.
     */
    public final void submitRegistration() {
        activity.progressBarContainer.setVisibility(View.VISIBLE);
        String fNameString = activity.firstNameField.getText().toString().trim();
        fNameString = (fNameString == null ? "" : fNameString);
        String lNameString = activity.lastNameField.getText().toString().trim();
        lNameString = (lNameString == null ? "" : lNameString);
        String emailString = activity.emailField.getText().toString().trim();
        emailString = (emailString == null ? "" : emailString);
        String emailConfirmString = activity.emailField.getText().toString().trim();
        emailConfirmString = (emailConfirmString == null ? "" : emailConfirmString);
        String passwordString = activity.passwordField.getText().toString().trim();
        passwordString = (passwordString == null ? "" : passwordString);
        String passwordConfirmString = activity.confirmPasswordField.getText().toString().trim();
        passwordConfirmString = (passwordConfirmString == null ? "" : passwordConfirmString);

        String dob = activity.dateOfBirthField.getText().toString().trim();
        dob = (dob == null ? "" : dob);
        // The date of birth is saved under "dateofbirth" before validation, so the value from a
        // rejected form is written too, including an empty one.
        AppPreferences.putString2(activity.activity, "dateofbirth", dob);


        boolean isFNameEmpty = fNameString.isEmpty();
        boolean isLNameEmpty = lNameString.isEmpty();
        boolean isDOBEmpty = dob.isEmpty();
        // This flag is also true for a non-empty address that fails Android's email pattern, so
        // "jo@" shows the email error icon just as a blank field does.
        boolean isEmailEmpty = TextUtils.isEmpty(emailString) || !Patterns.EMAIL_ADDRESS.matcher(emailString).matches();
        boolean isPwEmpty = passwordString.trim().isEmpty();
        boolean isPwMatch = (passwordString.trim().equals(passwordConfirmString.trim()));
        boolean isPwConfirmEmpty = passwordConfirmString.trim().isEmpty();

        if (isFNameEmpty) {
            activity.firstNameErrorIcon.setVisibility(View.VISIBLE);
        } else {
            activity.firstNameErrorIcon.setVisibility(View.GONE);
        }
        if (isLNameEmpty) {
            activity.lastNameErrorIcon.setVisibility(View.VISIBLE);
        } else {
            activity.lastNameErrorIcon.setVisibility(View.GONE);
        }
        if (isEmailEmpty) {
            activity.emailErrorIcon.setVisibility(View.VISIBLE);
        } else {
            activity.emailErrorIcon.setVisibility(View.GONE);
        }

        if (isPwEmpty) {
            activity.passwordErrorIcon.setVisibility(View.VISIBLE);
        } else {
            activity.passwordErrorIcon.setVisibility(View.GONE);
        }
        if (isPwConfirmEmpty) {
            activity.confirmPasswordErrorIcon.setVisibility(View.VISIBLE);
        } else {
            activity.confirmPasswordErrorIcon.setVisibility(View.GONE);
        }
        if (isDOBEmpty) {
            activity.dateOfBirthErrorIcon.setVisibility(View.VISIBLE);
        } else {
            activity.dateOfBirthErrorIcon.setVisibility(View.GONE);
        }

        // This check runs after the per-field icons and overrides them when both passwords are
        // present. "abc" against "abd" turns both password icons on, while two equal values turn
        // both off.
        if (!isPwEmpty && !isPwConfirmEmpty) {
            if (!isPwMatch) {
                activity.passwordErrorIcon.setVisibility(View.VISIBLE);
                activity.confirmPasswordErrorIcon.setVisibility(View.VISIBLE);
            } else {
                activity.passwordErrorIcon.setVisibility(View.GONE);
                activity.confirmPasswordErrorIcon.setVisibility(View.GONE);
            }
        }

        // Register
        if (!isFNameEmpty && !isLNameEmpty && !isEmailEmpty && !isPwEmpty && !isPwConfirmEmpty && isPwMatch && !isDOBEmpty) {
            // All seven checks passed. The callback wraps the activity's AuthManager and is given
            // to createApi. The request takes the client authorization header from
            // AuthTokenRepository as its first argument.
            AuthManager manager = activity.loginManager;
            VerifyResultHandler registrationCallback = new VerifyResultHandler(manager);
            AuthTokenRepository repository = manager.repository;
            SsoClient apiFactory = new SsoClient(repository.context);
            String accessToken = AuthTokenRepository.clientAuthHeader();
            // The arguments follow registerUser's parameter order: header, first name, last name,
            // email, email confirmation, password, password confirmation.
            Observable<UserDetails> registration = apiFactory.createApi(registrationCallback).registerUser(
                    accessToken,
                    fNameString,
                    lNameString,
                    emailString,
                    emailConfirmString,
                    passwordString,
                    passwordConfirmString
            );
            // Subscription and observation both use the io scheduler, so the request and the
            // repository mapping run off the main thread and no view is touched from this chain.
            Scheduler io = Schedulers.io();
            Observable<UserDetails> subscribed = registration.subscribeOn(io);
            Scheduler background = Schedulers.io();
            Observable<UserDetails> observed = subscribed.observeOn(background);
            // keep the registered user in the local repository
            observed.map(new UserDetailsMapper(repository, 0)).subscribeOn(io).observeOn(background)
                    .subscribe(Functions.emptyConsumer(), new ErrorIgnoringConsumer());
        } else {
            //hide progress
            activity.progressBarContainer.setVisibility(View.GONE);
        }
    }
}
