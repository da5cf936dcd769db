/*
 * Source that delivers items of type T to subscribers passed to subscribe.
 */
package app.reactive2;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
