/*
 * Callbacks a publisher invokes: the subscription first, then items, errors or completion.
 */
package app.reactive2;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onError(Throwable throwable);

    void onComplete();
}
