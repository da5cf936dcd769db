/*
 * Completion callback that the caller can ask whether it was cancelled.
 */
package app.scheduling;

public interface SuccessCallback<T> {
    boolean isCancelled();

    void onSuccess();
}
