/*
 * Screen for viewing and editing the signed-in user's profile. onResume sends the user to
 * LoginActivity when there is no session. Otherwise it subscribes on the main thread to the
 * AuthManager's login-state, user-details and register-state subjects, and starts a load of stored
 * details and a session refresh on io threads. onPause clears the subject subscriptions, so they
 * are re-created on each resume. Text watchers and the date picker call updateChangeState, which
 * compares the form with userDetails and sets hasChanges and the save button's opacity. The save
 * click copies the form into userDetails and passes it to AuthManager.updateUser, but only while
 * hasChanges is true.
 */
package uk.co.fenvirel.singlesignon;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.feed.AuthManager;
import app.feed.TokenValidationConsumer;
import app.ui.account.ErrorIgnoringConsumer;
import auth.StoredDetailsConsumer;

import io.reactivex.internal.functions.Functions;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import app.auth.AuthSession;
import io.reactivex.functions.Action;

import rx.observer.CallbackObserver;

import app.ui.media.AppPreferences;


import rx.ObserveOnSingle;
import rx.SubscribeOnSingle;


import app.ui.account.ErrorIgnoringDetailConsumer;
import app.ui.account.ErrorIgnoringFallbackConsumer;
import app.ui.account.UserDetailNeedLoginListener;
import app.ui.account.UserDetailSaveListener;
import app.ui.account.UserDetailActivityRef;
import app.ui.account.UserDetailsLoadedConsumer;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Objects;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserDetailActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * The profile the form is compared against and that the save click writes into. While it is
     * null, updateChangeState does nothing, so hasChanges stays false and saving stays off.
     */
    public UserDetails userDetails;
    public AuthManager sessionManager;
    /**
     * Checked by the save click; set through updateSaveButton.
     */
    public boolean hasChanges = false;
    public boolean initialLoad = true;
    public boolean canSave = true;
    public static int initialValue;
    public View progressContainer, saveContainer;
    public NestedScrollView scrollView;
    /**
     * Holds the subject subscriptions made in onResume. Clearing it in onPause stops each resume
     * from stacking a second set of listeners on the same subjects.
     */
    private final CompositeDisposable subjectSubscriptions = new CompositeDisposable();

    //FIELDS
    public TextInputEditText
            emailField,
            usernameField,
            firstNameField,
            middleNamesField,
            lastNameField,
            mobileField,
            landlineField,
            addressLine1Field,
            addressLine2Field,
            townField,
            cityField,
            countryField,
            postcodeField,
            dateOfBirthField,
            genderField;

    /**
     * Binds the layout's views, attaches change watchers to the editable text fields, and wires
     * the gender, date and save clicks. The AuthManager created here is used by every later
     * method, including onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("User");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Created before any view work, because the save click and updateChangeState call
        // toApiGender on it and onResume checks its login state.
        sessionManager = new AuthManager(this);

        progressContainer = findViewById(R.id.container_progress_bar);
        scrollView = findViewById(R.id.nested);
        saveContainer = findViewById(R.id.container_save);
        TextInputLayout emailContainer = findViewById(R.id.ti_layout_email);
        emailField = findViewById(R.id.ti_email);
        TextInputLayout usernameContainer = findViewById(R.id.ti_layout_username);
        usernameField = findViewById(R.id.ti_username);
        TextInputLayout firstNameContainer = findViewById(R.id.ti_layout_first_name);
        firstNameField = findViewById(R.id.ti_first_name);
        // Only fields the user types into get a watcher. Email and username are locked below.
        // Gender and date of birth are filled from other screens or dialogs, and onDateSet re-runs
        // the change check itself.
        addChangeWatcher(firstNameField);
        TextInputLayout middleNamesContainer = findViewById(R.id.ti_layout_middlenames);
        middleNamesField = findViewById(R.id.ti_middlenames);
        addChangeWatcher(middleNamesField);
        TextInputLayout lastNameContainer = findViewById(R.id.ti_layout_last_name);
        lastNameField = findViewById(R.id.ti_last_name);
        addChangeWatcher(lastNameField);
        TextInputLayout mobileContainer = findViewById(R.id.ti_layout_mobile);
        mobileField = findViewById(R.id.ti_mobile);
        addChangeWatcher(mobileField);
        TextInputLayout landlineContainer = findViewById(R.id.ti_layout_landline);
        landlineField = findViewById(R.id.ti_landline);
        addChangeWatcher(landlineField);
        TextInputLayout addressLine1Container = findViewById(R.id.ti_layout_address_Line1);
        addressLine1Field = findViewById(R.id.ti_address_Line1);
        addChangeWatcher(addressLine1Field);
        TextInputLayout addressLine2Container = findViewById(R.id.ti_layout_address_Line2);
        addressLine2Field = findViewById(R.id.ti_address_Line2);
        addChangeWatcher(addressLine2Field);
        TextInputLayout townContainer = findViewById(R.id.ti_layout_town);
        townField = findViewById(R.id.ti_town);
        addChangeWatcher(townField);
        TextInputLayout cityContainer = findViewById(R.id.ti_layout_city);
        cityField = findViewById(R.id.ti_city);
        addChangeWatcher(cityField);
        TextInputLayout countryContainer = findViewById(R.id.ti_layout_country);
        countryField = findViewById(R.id.ti_country);
        addChangeWatcher(countryField);
        TextInputLayout postcodeContainer = findViewById(R.id.ti_layout_postcode);
        postcodeField = findViewById(R.id.ti_postcode);
        addChangeWatcher(postcodeField);
        TextInputLayout genderContainer = findViewById(R.id.ti_layout_gender);
        genderField = findViewById(R.id.ti_gender);
        TextInputLayout dobContainer = findViewById(R.id.ti_layout_date_of_birthday);
        dateOfBirthField = findViewById(R.id.ti_date_of_birthday);

        // Date of birth and gender cannot take focus, so a tap reaches their click listeners
        // instead of opening a keyboard. Email and username are locked the same way and dimmed to
        // 60% opacity to mark them as read-only.
        dateOfBirthField.setFocusableInTouchMode(false);
        dateOfBirthField.setFocusable(false);
        genderField.setFocusableInTouchMode(false);
        genderField.setFocusable(false);
        emailField.setFocusableInTouchMode(false);
        emailField.setFocusable(false);
        usernameField.setFocusableInTouchMode(false);
        usernameField.setFocusable(false);

        usernameField.setAlpha(0.6f);
        emailField.setAlpha(0.6f);

        // Gender is chosen on a separate screen, which writes the choice into this form.
        genderField.setOnClickListener(view -> {
            //show selection list
            GenderActivity.target = new UserDetailActivityRef(this);
            Intent genderSelector = new Intent(this, GenderActivity.class);
            startActivity(genderSelector);
        });
        dateOfBirthField.setOnClickListener(view -> {
            //show datepicker
            Calendar calendar = Calendar.getInstance();
            // The picker opens on today's date and reports back through onDateSet, because this
            // activity is passed as its listener.
            DatePickerDialog dateDialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dateDialog.show();

        });

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        });

        // A click does nothing unless updateChangeState has found a difference. The progress
        // overlay shown here is not hidden in this method; it stays up until a later handler hides
        // it.
        saveContainer.setOnClickListener(view -> {
            if (hasChanges) {
                progressContainer.setVisibility(View.VISIBLE);
                // The form's values go into the details that are sent, so the edits are saved.
                userDetails.setForename(firstNameField.getText().toString().trim());
                userDetails.setMiddleNames(middleNamesField.getText().toString().trim());
                userDetails.setSurname(lastNameField.getText().toString().trim());
                userDetails.setMobile(mobileField.getText().toString().trim());
                userDetails.setLandLine(landlineField.getText().toString().trim());
                userDetails.setAddressLineOne(addressLine1Field.getText().toString().trim());
                userDetails.setAddressLineTwo(addressLine2Field.getText().toString().trim());
                userDetails.setAddressTown(townField.getText().toString().trim());
                userDetails.setAddressCity(cityField.getText().toString().trim());
                userDetails.setAddressCountry(countryField.getText().toString().trim());
                userDetails.setAddressPostcode(postcodeField.getText().toString().trim());
                // Gender goes through toApiGender, the same conversion updateChangeState applies
                // to both sides of its comparison. Unlike the other fields, it is not trimmed
                // first.
                userDetails.setGender(sessionManager.toApiGender(genderField.getText().toString()));
                userDetails.setDateOfBirth(dateOfBirthField.getText().toString().trim());
                // Nothing here waits for the call. Its outcome reaches this screen only through
                // the registerStateSubject subscription made in onResume.
                sessionManager.updateUser(userDetails);
            }
        });
    }

    /**
     * Formats the picked date as day/month/year with two-digit day and month. DatePicker months
     * start at 0, hence the +1, so year 2001, month 2, day 5 gives "05/03/2001". The date field
     * has no text watcher, so the change check is run here directly.
     */
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int date) {
        DecimalFormat mFormat = new DecimalFormat("00");
        String selectedDate = mFormat.format(date);
        String selectedMonth = mFormat.format(month + 1);
        String selectedYear = String.valueOf(year);
        dateOfBirthField.setText(selectedDate + "/" + selectedMonth + "/" + selectedYear);
        updateChangeState();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem mItem) {

        // Only the toolbar's up arrow is handled, and it closes this screen. Every item is still
        // passed on to the superclass.
        switch (mItem.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;

        }

        return super.onOptionsItemSelected(mItem);
    }

    /**
     * Runs on every return to the screen. Without a login it hands over to LoginActivity and
     * finishes. Otherwise it rebuilds the subscriptions that onPause cleared.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (sessionManager.isLoggedIn() == false) {
            //show activity
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Login-state values are delivered on the main thread to UserDetailNeedLoginListener,
            // so that listener can work with views.
            Observable loginState = sessionManager.loginStateSubject;
            Scheduler io = Schedulers.io();
            Observable loginStateOnMain = loginState.subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
            UserDetailNeedLoginListener needLoginListener = new UserDetailNeedLoginListener(this);
            ErrorIgnoringFallbackConsumer loginErrorConsumer = new ErrorIgnoringFallbackConsumer();
            Action emptyAction = Functions.EMPTY_ACTION;
            subjectSubscriptions.add(loginStateOnMain.subscribe(needLoginListener, loginErrorConsumer, emptyAction));

            //init watchers: without a saved user id a login is requested, else the stored details are loaded and the session refreshed
            AuthManager manager = sessionManager;
            String userId = AppPreferences.getString2(manager.context, "user_id");
            // A stored user_id of "none_1@" counts as no saved user, and the login state is set to
            // NEEDLOGIN without touching the database.
            if (userId.equals("none_1@")) {
                manager.loginStateSubject.setValue(AuthSession.LoginResult2.NEEDLOGIN);
            } else {
                // The details saved for this user id are read from the local database as a single
                // on io threads and handed to StoredDetailsConsumer; failures go to an
                // ErrorIgnoringConsumer.
                SubscribeOnSingle storedDetails = new SubscribeOnSingle<>(manager.repository.database.authDao().loadUserDetails(userId), io);
                Scheduler background = Schedulers.io();
                if (background == null) {
                    throw new NullPointerException("scheduler is null");
                }
                ObserveOnSingle observedDetails = new ObserveOnSingle<>(storedDetails, background);
                Observable storedDetailsObservable = observedDetails.toObservable().subscribeOn(io).observeOn(background);
                StoredDetailsConsumer storedDetailsConsumer = new StoredDetailsConsumer(manager);
                ErrorIgnoringConsumer storedDetailsErrorConsumer = new ErrorIgnoringConsumer();
                storedDetailsObservable.subscribe(new CallbackObserver<>(storedDetailsConsumer, storedDetailsErrorConsumer, emptyAction));
                // Alongside the database load, the session is refreshed, and the result goes to
                // TokenValidationConsumer together with the same user id.
                Observable sessionRefresh = manager.refreshSession().subscribeOn(io).observeOn(background);
                TokenValidationConsumer sessionRefreshConsumer = new TokenValidationConsumer(manager, userId);
                ErrorIgnoringConsumer sessionRefreshErrorConsumer = new ErrorIgnoringConsumer();
                sessionRefresh.subscribe(new CallbackObserver<>(sessionRefreshConsumer, sessionRefreshErrorConsumer, emptyAction));
            }
            // This subscription is made in both branches above. UserDetailsLoadedConsumer
            // therefore receives details on the main thread whichever way the user id check went.
            Observable userDetailsOnMain = manager.userDetailsSubject.subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
            UserDetailsLoadedConsumer detailsConsumer = new UserDetailsLoadedConsumer(this);
            ErrorIgnoringDetailConsumer detailsErrorConsumer = new ErrorIgnoringDetailConsumer();
            subjectSubscriptions.add(userDetailsOnMain.subscribe(detailsConsumer, detailsErrorConsumer, emptyAction));
            // The save's outcome (RegisterCallback) re-enables the form and tells the user.
            subjectSubscriptions.add(manager.registerStateSubject.subscribeOn(io).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserDetailSaveListener(this), new ErrorIgnoringConsumer(), emptyAction));
        }
    }

    /**
     * clear disposes every subscription added in onResume but keeps the container usable, so the
     * next onResume can add to it again; dispose would reject later additions.
     */
    @Override
    public void onPause() {
        subjectSubscriptions.clear();
        super.onPause();
    }


    /**
     * Only afterTextChanged acts. Each edit, including text set from code, re-runs
     * updateChangeState.
     */
    public final void addChangeWatcher(TextInputEditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateChangeState();
            }
        });
    }

    /**
     * Compares each stored value with the form's current text, trimming both sides and treating
     * null stored values as empty. Any difference is reported to updateSaveButton. A stored
     * forename of null and a field holding "  " both become "", which is no change; stored "Ann"
     * against a field holding "Ann " also matches. Gender is compared only after both sides pass
     * through toApiGender.
     */
    public final void updateChangeState() {
        if (userDetails != null) {
            //we can determine here if saving is allowed. ie. dataset has changed
            String forename = (userDetails.getForename() == null ? "" : userDetails.getForename());
            String middlenames = (userDetails.getMiddleNames() == null ? "" : userDetails.getMiddleNames());
            String surname = (userDetails.getSurname() == null ? "" : userDetails.getSurname());
            String mobile = (userDetails.getMobile() == null ? "" : userDetails.getMobile());
            String landline = (userDetails.getLandLine() == null ? "" : userDetails.getLandLine());
            String addressLine1 = (userDetails.getAddressLineOne() == null ? "" : userDetails.getAddressLineOne());
            String addressLine2 = (userDetails.getAddressLineTwo() == null ? "" : userDetails.getAddressLineTwo());
            String town = (userDetails.getAddressTown() == null ? "" : userDetails.getAddressTown());
            String city = (userDetails.getAddressCity() == null ? "" : userDetails.getAddressCity());
            String country = (userDetails.getAddressCountry() == null ? "" : userDetails.getAddressCountry());
            String postcode = (userDetails.getAddressPostcode() == null ? "" : userDetails.getAddressPostcode());
            String gender = sessionManager.toApiGender((userDetails.getGender() == null ? "" : userDetails.getGender()));
            String DOB = (userDetails.getDateOfBirth() == null ? "" : userDetails.getDateOfBirth());

            String newForename = (firstNameField.getText().toString() == null ? "" : firstNameField.getText().toString());
            String newMiddlenames = (middleNamesField.getText().toString() == null ? "" : middleNamesField.getText().toString());
            String newSurname = (lastNameField.getText().toString() == null ? "" : lastNameField.getText().toString());
            String newMobile = (mobileField.getText().toString() == null ? "" : mobileField.getText().toString());
            String newLandline = (landlineField.getText().toString() == null ? "" : landlineField.getText().toString());
            String newAddressLine1 = (addressLine1Field.getText().toString() == null ? "" : addressLine1Field.getText().toString());
            String newAddressLine2 = (addressLine2Field.getText().toString() == null ? "" : addressLine2Field.getText().toString());
            String newTown = (townField.getText().toString() == null ? "" : townField.getText().toString());
            String newCity = (cityField.getText().toString() == null ? "" : cityField.getText().toString());
            String newCountryField = (countryField.getText().toString() == null ? "" : countryField.getText().toString());
            String newPostcode = (postcodeField.getText().toString() == null ? "" : postcodeField.getText().toString());
            String newGender = sessionManager.toApiGender((genderField.getText().toString() == null ? "" : genderField.getText().toString()));
            String newDOB = (dateOfBirthField.getText().toString() == null ? "" : dateOfBirthField.getText().toString());

            // One differing field is enough to enable saving. Editing every field back to its
            // stored value turns saving off again.
            boolean userDetailsChanged = !forename.trim().equals(newForename.trim()) || !middlenames.trim().equals(newMiddlenames.trim()) || !surname.trim().equals(newSurname.trim()) || !mobile.trim().equals(newMobile.trim())
                    || !landline.trim().equals(newLandline.trim()) || !addressLine1.trim().equals(newAddressLine1.trim()) || !addressLine2.trim().equals(newAddressLine2.trim())
                    || !town.trim().equals(newTown.trim()) || !city.trim().equals(newCity.trim()) || !country.trim().equals(newCountryField.trim()) || !postcode.trim().equals(newPostcode.trim())
                    || !gender.trim().equals(newGender.trim()) || !DOB.trim().equals(newDOB.trim());
            updateSaveButton(userDetailsChanged);
        }
    }

    /**
     * Records the flag the save click checks and shows it through opacity alone: 1 when there are
     * changes, 0.2 otherwise. The container stays clickable either way, and the click handler does
     * the actual gating.
     */
    public final void updateSaveButton(boolean hasChanges){
        this.hasChanges = hasChanges;
        if(this.hasChanges){
            saveContainer.setAlpha((float) 1);
        }else{
            saveContainer.setAlpha((float) 0.2);
        }
    }

}
