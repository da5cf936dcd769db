/*
 * Fills the user detail form from a loaded UserDetails record. The record is first stored on the
 * activity. When the record is non-null and canSave is set, each text field is then written from
 * the matching getter, and gender is mapped to display text through the activity's AuthManager.
 * The call to updateSaveButton(false) runs last. UserDetailSaveListener sets canSave back to true
 * after a save finishes.
 */
package app.ui.account;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import app.feed.AuthManager;

import io.reactivex.functions.Consumer;
import uk.co.fenvirel.singlesignon.UserDetailActivity;

public final class UserDetailsLoadedConsumer implements Consumer {
    public final UserDetailActivity activity;

    public UserDetailsLoadedConsumer(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        UserDetails userDetails = (UserDetails) obj;
        UserDetailActivity userDetailActivity = this.activity;
        // The record is stored even when it is null or canSave is false, so the activity keeps the
        // latest emission while the form stays untouched.
        userDetailActivity.userDetails = userDetails;
        // A null record or a false canSave skips every field write and the updateSaveButton call.
        if (userDetails != null && userDetailActivity.canSave) {
            String username = userDetails.getUsername();
            String email = userDetails.getEmail();
            String forename = userDetails.getForename();
            String middleNames = userDetails.getMiddleNames();
            String surname = userDetails.getSurname();
            String mobile = userDetails.getMobile();
            String landLine = userDetails.getLandLine();
            String addressLineOne = userDetails.getAddressLineOne();
            String addressLineTwo = userDetails.getAddressLineTwo();
            String addressTown = userDetails.getAddressTown();
            String addressCity = userDetails.getAddressCity();
            String addressCountry = userDetails.getAddressCountry();
            String addressPostcode = userDetails.getAddressPostcode();
            AuthManager authManager = userDetailActivity.sessionManager;
            String gender = userDetails.getGender();
            // A null gender is passed as an empty string, so toDisplayGender never receives null
            // from this code.
            String displayGender = authManager.toDisplayGender(gender != null ? gender : "");
            String dateOfBirth = userDetails.getDateOfBirth();
            // Each null value is written as an empty string. For example, a record that has only
            // an email shows that email and empties every other plain text field.
            if (username == null) {
                username = "";
            }
            userDetailActivity.usernameField.setText(username);
            userDetailActivity.emailField.setText(email != null ? email : "");
            userDetailActivity.firstNameField.setText(forename != null ? forename : "");
            userDetailActivity.middleNamesField.setText(middleNames != null ? middleNames : "");
            userDetailActivity.lastNameField.setText(surname != null ? surname : "");
            userDetailActivity.mobileField.setText(mobile != null ? mobile : "");
            userDetailActivity.landlineField.setText(landLine != null ? landLine : "");
            userDetailActivity.addressLine1Field.setText(addressLineOne != null ? addressLineOne : "");
            userDetailActivity.addressLine2Field.setText(addressLineTwo != null ? addressLineTwo : "");
            userDetailActivity.townField.setText(addressTown != null ? addressTown : "");
            userDetailActivity.cityField.setText(addressCity != null ? addressCity : "");
            userDetailActivity.countryField.setText(addressCountry != null ? addressCountry : "");
            userDetailActivity.postcodeField.setText(addressPostcode != null ? addressPostcode : "");
            userDetailActivity.genderField.setText(displayGender);
            userDetailActivity.dateOfBirthField.setText(dateOfBirth != null ? dateOfBirth : "");
            // The save button is updated with false only after every field has been written.
            userDetailActivity.updateSaveButton(false);
        }
    }
}
