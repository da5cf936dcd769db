/*
 * Runs the log-in screen. onCreate binds the form views, links the register container to
 * RegisterActivity, attaches submit handlers through setLoginListeners and subscribes
 * LoginResultConsumer to the AuthManager's loginStateSubject. Results from external sign-in
 * screens come back through onActivityResult and are forwarded to the manager's callbackManager.
 * showError turns an error code into error icons or a Snackbar and hides the keyboard.
 */
package uk.co.fenvirel.singlesignon;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.media.AnalyticsTracker;

import java.util.Objects;

import app.feed.AuthManager;

import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity {

    /**
     * Points at this same instance and is handed to AuthManager as the activity reference.
     */
    public LoginActivity activity;
    public TextInputEditText emailField;
    public TextInputEditText passwordField;
    public ImageView emailErrorIcon;
    public ImageView passwordErrorIcon;
    public AuthManager loginManager;
    public View facebookLoginContainer;
    public View loginContainer;
    public View progressBarContainer;
    public AnalyticsTracker sessionManager;
    public boolean onlyLogin;
    public static final int NO_ERROR = 0;
    @Override
    public final void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Every result is forwarded before the result code is checked. A result other than
        // RESULT_OK hides the progress container so it does not stay on screen after a cancelled
        // or failed step.
        loginManager.session.callbackManager
                .onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_login);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("Log In");
        this.setSupportActionBar(toolbar);
        Objects.requireNonNull(((AppCompatActivity)this).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)this).getSupportActionBar().setHomeButtonEnabled(true);
        this.activity = this;
        this.sessionManager = AnalyticsTracker.getInstance(this);
        // The extra is read, but the screen always runs in login-only mode.
        this.getIntent().getBooleanExtra("only_login", true);
        this.onlyLogin = true;
        this.loginManager = new AuthManager(this.activity);
        this.loginContainer = this.findViewById(R.id.container_login);
        this.facebookLoginContainer = this.findViewById(R.id.container_login_fb);
        this.progressBarContainer = this.findViewById(R.id.container_progress_bar);
        this.findViewById(R.id.container_register).setOnClickListener((o2)-> {
            Intent i = new Intent(this, RegisterActivity.class);
            this.startActivity(i);
        });
        this.emailErrorIcon = this.findViewById(R.id.iw_error_email);
        this.passwordErrorIcon = this.findViewById(R.id.iw_error_password);
        this.emailField = this.findViewById(R.id.ti_email);
        this.passwordField = this.findViewById(R.id.ti_password);

        // This must run after loginContainer and facebookLoginContainer are looked up, because
        // setLoginListeners sets listeners on both and would fail on null fields.
        this.setLoginListeners(true);

        // Login state changes are subscribed on the IO scheduler, observed via AndroidSchedulers.mainThread(),
        // and handled by LoginResultConsumer.
        this.loginManager.loginStateSubject
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResultConsumer(this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) this.finish();
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * With true, the login container submits through LoginSubmitClickListener and the other
     * container starts the manager's loginWithFacebook flow. With false, both listeners are
     * removed, so taps do nothing until the listeners are set again.
     */
    public final void setLoginListeners(boolean bl) {
        if (bl) {
            this.loginContainer.setOnClickListener(new LoginSubmitClickListener(this));
            this.facebookLoginContainer.setOnClickListener(view -> loginManager.loginWithFacebook(this));
        } else {
            this.loginContainer.setOnClickListener(null);
            this.facebookLoginContainer.setOnClickListener(null);
        }
    }

    /**
     * NO_ERROR shows a Snackbar with the error_login string, and 1 shows both field error icons
     * without a Snackbar. Any other code shows a Snackbar with the literal text "error"; for
     * example, showError(2) skips both branches, leaves bl true and shows "error". In every case
     * the soft keyboard is hidden when a view has focus.
     */
    public final void showError(int n) {
        boolean bl = true;
        String string = "error";
        if (n != NO_ERROR) {
            if (n == 1) {
                this.emailErrorIcon.setVisibility(View.VISIBLE);
                this.passwordErrorIcon.setVisibility(View.VISIBLE);
                bl = false;
            }
        } else {
            string = this.getString(R.string.error_login);
        }
        if (bl) Snackbar.make(this.findViewById(R.id.main_container), string, Snackbar.LENGTH_LONG).show();
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // getCurrentFocus returns null when no view holds focus, and then there is no window token
        // to hide the keyboard from.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
