/*
 * Runs the registration screen. onCreate binds the form, date and error views, and either the
 * e-mail field's first focus or the e-mail sign-up button reveals the remaining fields with a
 * staggered animation. A date picked through onDateSet is written into the read-only date-of-birth
 * field as dd/MM/yyyy. Between onResume and onPause the screen listens to the AuthManager's login
 * and verify state subjects, keeping the subscriptions in resumeDisposables so each pause drops
 * them. The login link switches to LoginActivity and closes this screen.
 */
package uk.co.fenvirel.singlesignon;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import io.reactivex.internal.functions.Functions;

import rx.observer.CallbackObserver;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.Objects;

import app.feed.AuthManager;

import uk.co.tribehive.fli.cardiff.R;

import app.ui.account.RegisterClickListener;
import app.ui.account.RegisterNeedLoginListener;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    public TextInputEditText emailField;
    public TextInputEditText firstNameField;
    public TextInputEditText lastNameField;
    public TextInputEditText dateOfBirthField;
    public TextInputEditText passwordField;
    public TextInputEditText confirmPasswordField;
    public ImageView emailErrorIcon;
    public ImageView firstNameErrorIcon;
    public ImageView lastNameErrorIcon;
    public ImageView dateOfBirthErrorIcon;
    public ImageView passwordErrorIcon;
    public ImageView confirmPasswordErrorIcon;
    public RegisterActivity activity;
    public View progressBarContainer;
    public AuthManager loginManager;
    public TextInputLayout dateOfBirthLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout confirmPasswordLayout;
    public TextInputLayout firstNameLayout;
    public TextInputLayout lastNameLayout;
    public View loginContainer;
    public View signupEmailContainer;
    public NestedScrollView scrollView;
    /**
     * Stays true until animateFieldsIn first runs. After that, animateFieldsIn no longer animates
     * and only submits when given a handler.
     */
    public boolean shouldAnimate = true;
    public static final int NO_ERROR = 0;
    /**
     * Collects the subscriptions made in onResume. onPause clears it so repeated resumes do not
     * pile up subscribers on the same subjects.
     */
    private final CompositeDisposable resumeDisposables = new CompositeDisposable();
    public View signupFacebookContainer;

    @Override
    public final void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Forwards every activity result to the manager's callbackManager. A result other than
        // RESULT_OK hides the progress container.
        loginManager.session.callbackManager
                .onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_register);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("Register");
        this.setSupportActionBar(toolbar);
        this.activity = this;
        Objects.requireNonNull(((AppCompatActivity)this).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)this).getSupportActionBar().setHomeButtonEnabled(true);
        this.loginManager = AuthManager.getInstance(this);
        this.scrollView = this.findViewById(R.id.nested);
        this.progressBarContainer = this.findViewById(R.id.container_progress_bar);
        this.loginContainer = this.findViewById(R.id.container_login);
        this.signupEmailContainer = this.findViewById(R.id.container_signup_email);
        this.signupFacebookContainer = this.findViewById(R.id.container_signup_fb);
        TextInputLayout textInputLayout = this.findViewById(R.id.ti_layout_email);
        this.firstNameLayout = this.findViewById(R.id.ti_layout_first_name);
        this.lastNameLayout = this.findViewById(R.id.ti_layout_last_name);
        this.dateOfBirthLayout = this.findViewById(R.id.ti_layout_date_of_birthday);
        this.passwordLayout = this.findViewById(R.id.ti_layout_password);
        this.confirmPasswordLayout = this.findViewById(R.id.ti_layout_confirm_password);
        this.emailField = this.findViewById(R.id.ti_email);
        this.firstNameField = this.findViewById(R.id.ti_first_name);
        this.lastNameField = this.findViewById(R.id.ti_last_name);
        this.passwordField = this.findViewById(R.id.ti_password);
        this.confirmPasswordField = this.findViewById(R.id.ti_confirm_password);
        this.dateOfBirthField = this.findViewById(R.id.ti_date_of_birthday);
        this.emailErrorIcon = this.findViewById(R.id.iw_error_email);
        this.firstNameErrorIcon = this.findViewById(R.id.iw_error_first_name);
        this.lastNameErrorIcon = this.findViewById(R.id.iw_error_last_name);
        this.dateOfBirthErrorIcon = this.findViewById(R.id.iw_error_date_of_birth);
        this.passwordErrorIcon = this.findViewById(R.id.iw_error_password);
        this.confirmPasswordErrorIcon = this.findViewById(R.id.iw_error_confirm_password);
        // The date-of-birth field cannot take focus, so a tap goes to its click listener instead
        // of opening the keyboard. Its text is filled by onDateSet.
        this.dateOfBirthField.setFocusableInTouchMode(false);
        this.dateOfBirthField.setFocusable(false);
        // The other fields slide in once the e-mail field is first focused.
        this.emailField.setOnFocusChangeListener((view, hasFocus) -> {
            // animateFieldsIn(null) only animates. Because shouldAnimate is false afterwards,
            // later focus changes do nothing.
            if (hasFocus) animateFieldsIn(null);
        });
        this.dateOfBirthField.setOnClickListener(new RegisterClickListener(this, 0));
        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        });
        // finish() removes this screen so that going back from LoginActivity does not return here.
        this.loginContainer.setOnClickListener(view -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        // The first tap only reveals the fields, with the handler attached to the last field's
        // animation listener. Once shouldAnimate is false, each later tap calls submitRegistration
        // directly.
        this.signupEmailContainer.setOnClickListener(view -> animateFieldsIn(new RegisterFormHandler(this)));
        this.signupFacebookContainer.setOnClickListener(new RegisterClickListener(this, 1));
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int n, int n2, int n3) {
        // The picker's month is zero-based, hence the + 1, and day and month are padded to two
        // digits. For example, year 1990, month 4 and day 7 give "07/05/1990".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String string = String.valueOf(n);
        String string2 = decimalFormat.format(n2 + 1);
        String string3 = decimalFormat.format(n3) + "/" + string2 + "/" + string;
        this.dateOfBirthField.setText(string3);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the compared item id closes the screen. Every call still returns the superclass
        // result.
        if (menuItem.getItemId() == 16908332) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Both subscriptions are made on each resume, on Schedulers.io() and observed via
     * AndroidSchedulers.mainThread(). The login state goes to RegisterNeedLoginListener, and the verify state goes to
     * RegisterResultConsumer for values; an error hides the spinner.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // doOnSubscribe adds each subscription's disposable to resumeDisposables, which is what
        // lets onPause end both subscriptions.
        this.loginManager.loginStateSubject
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(resumeDisposables::add)
                .subscribe(new RegisterNeedLoginListener(this));
        this.loginManager.verifyStateSubject
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(resumeDisposables::add)
                .subscribe(new CallbackObserver<>(new RegisterResultConsumer(this),
                        error -> progressBarContainer.setVisibility(View.GONE), Functions.EMPTY_ACTION));
    }

    @Override
    public final void onPause() {
        // clear disposes the current subscriptions but leaves the container usable, so the next
        // onResume can add new ones. dispose would instead dispose anything added later at once.
        resumeDisposables.clear();
        super.onPause();
    }

    /**
     * Each of the five layouts starts 50 pixels above its place and slides down while fading to
     * full opacity over 300 ms. The first has no start delay set and the rest start after 100,
     * 150, 200 and 200 ms, so the last two start together. Only the confirm-password listener
     * receives registerFormHandler. The flag is cleared right after the animations start, so this
     * block runs once per activity instance.
     */
    public final void animateFieldsIn(RegisterFormHandler registerFormHandler) {
        if (this.shouldAnimate) {
            this.firstNameLayout.setTranslationY(-50.0f);
            this.firstNameLayout.animate().translationY(0.0f).alpha(1.0f).setDuration(300)
                    .setListener(new VisibilityAnimatorListener(this.firstNameLayout, null)).start();
            this.lastNameLayout.setTranslationY(-50.0f);
            this.lastNameLayout.animate().translationY(0.0f).alpha(1.0f).setDuration(300)
                    .setListener(new VisibilityAnimatorListener(this.lastNameLayout, null))
                    .setStartDelay(100).start();
            this.dateOfBirthLayout.setTranslationY(-50.0f);
            this.dateOfBirthLayout.animate().translationY(0.0f).alpha(1.0f).setDuration(300)
                    .setListener(new VisibilityAnimatorListener(this.dateOfBirthLayout, null))
                    .setStartDelay(150).start();
            this.passwordLayout.setTranslationY(-50.0f);
            this.passwordLayout.animate().translationY(0.0f).alpha(1.0f).setDuration(300)
                    .setListener(new VisibilityAnimatorListener(this.passwordLayout, null))
                    .setStartDelay(200).start();
            this.confirmPasswordLayout.setTranslationY(-50.0f);
            this.confirmPasswordLayout.animate().translationY(0.0f).alpha(1.0f).setDuration(300)
                    .setListener(new VisibilityAnimatorListener(this.confirmPasswordLayout, registerFormHandler))
                    .setStartDelay(200).start();
            this.shouldAnimate = false;
        } else if (registerFormHandler != null) {
            registerFormHandler.submitRegistration();
        }
    }

    public interface Marker {

    }
}
