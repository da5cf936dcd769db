/*
 * Stand-in for Google's User Messaging Platform (user-messaging-platform is not served here): the
 * listener told when a consent form is done with.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
