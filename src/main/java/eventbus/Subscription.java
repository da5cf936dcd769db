/*
 * Pairs one subscriber instance with one of its subscriber methods, and equality needs the same
 * instance plus an equal method. active starts true and is volatile, so changes are seen across
 * delivery threads.
 */
package eventbus;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public final boolean equals(Object other) {

        if(other instanceof Subscription) {
            Subscription subscription1 = (Subscription) other;
            return subscriber == subscription1.subscriber && subscriberMethod.equals(subscription1.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // subscriberMethod.methodString must be built first, for example by an earlier equals;
        // while it is null this throws NullPointerException.
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
