/*
 * Decides, from fetched user details and a stored dateofbirth preference, whether to send a
 * profile update through the AuthManager. A non-empty date of birth in the details writes a fixed
 * marker string to the preference. The stored value is then read back. updateProfile is called,
 * with the stored value as the date, only when the details lack a date of birth and the preference
 * holds something other than that marker or an empty string.
 */
package app.feed;

import android.content.Context;

import app.ui.media.AppPreferences;
import io.reactivex.functions.Consumer;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

public final class UserDetailsConsumer implements Consumer {
    public final AuthManager owner;

    public UserDetailsConsumer(final AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final Object o) throws Exception {
        final UserDetails userDetails = (UserDetails) o;
        final AuthManager owner = this.owner;
        if (userDetails != null) {
            final Context context = owner.context;
            if (userDetails.getDateOfBirth() != null && !userDetails.getDateOfBirth().isEmpty()) {
                AppPreferences.putString2(context, "dateofbirth", "none_1@");
            }
            // Read after the possible write, so details with a non-empty date of birth read back
            // the marker here.
            String date = AppPreferences.getString2(context, "dateofbirth");
            boolean ignoreNull = false;
            if (!date.equals("none_1@") && !date.equals("")) {
                ignoreNull = true;
            }
            // Example: details with no date of birth and a preference holding a date saved earlier
            // lead to an update; details whose date of birth is an empty string neither write the
            // marker nor pass this null check, so nothing happens.
            if (userDetails.getDateOfBirth() == null) {
                if (ignoreNull) {
                    // Null fields become empty strings before sending.
                    String forename = userDetails.getForename() == null ? "" : userDetails.getForename();
                    String middleName = userDetails.getMiddleNames() == null ? "" : userDetails.getMiddleNames();
                    String surname = userDetails.getSurname() == null ? "" : userDetails.getSurname();
                    String mobile = userDetails.getMobile() == null ? "" : userDetails.getMobile();
                    String landLine = userDetails.getLandLine() == null ? "" : userDetails.getLandLine();
                    String addressLineOne = userDetails.getAddressLineOne() == null ? "" : userDetails.getAddressLineOne();
                    String addressLineTwo = userDetails.getAddressLineTwo() == null ? "" : userDetails.getAddressLineTwo();
                    String addressTown = userDetails.getAddressTown() == null ? "" : userDetails.getAddressTown();
                    String addressCity = userDetails.getAddressCity() == null ? "" : userDetails.getAddressCity();
                    String addressCountry = userDetails.getAddressCountry() == null ? "" : userDetails.getAddressCountry();
                    String addressPostcode = userDetails.getAddressPostcode() == null ? "" : userDetails.getAddressPostcode();
                    String gender = userDetails.getGender() == null ? "" : userDetails.getGender();
                    // updateProfile takes the surname before the middle names, and gender goes
                    // through toApiGender first.
                    owner.updateProfile(forename, surname, middleName, date, owner.toApiGender(gender), addressLineOne, addressLineTwo,
                            addressTown, addressCity, addressCountry, addressPostcode, landLine, mobile);
                }
            }
        }
    }
}
