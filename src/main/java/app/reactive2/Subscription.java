/*
 * Link between subscriber and publisher: request asks for more items, cancel stops delivery.
 */
package app.reactive2;

public interface Subscription {
    void request(long n);

    void cancel();
}
