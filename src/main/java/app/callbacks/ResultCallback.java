/*
 * Callback with a single method that receives one string message.
 */
package app.callbacks;

public interface ResultCallback {
    void onMessage(String str);
}
