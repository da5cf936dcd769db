/*
 * Stand-in for Google's User Messaging Platform (user-messaging-platform is not served here): the
 * error of a consent request or form. The stand-in never fails, so nothing creates one.
 */
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    private FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
