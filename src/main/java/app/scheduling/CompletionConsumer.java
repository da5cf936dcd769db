/*
 * Consumer that also gets a completion signal after it has accepted values.
 */
package app.scheduling;

public interface CompletionConsumer<T> extends Consumer2<T> {
    void onComplete();
}
