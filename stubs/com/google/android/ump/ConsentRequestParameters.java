/*
 * Stand-in for Google's User Messaging Platform (user-messaging-platform is not served here): the
 * parameters of a consent update, which the stand-in, with no form ever required, does not read.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
