/*
 * Declares a callback pair that reports success with a message or failure with a code.
 */
package app.auth;

public abstract class Callbacks {
    public interface StringCallback {
        void onSuccess(String message);

        void onFailure(String code);
    }
}
