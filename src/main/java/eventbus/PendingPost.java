/*
 * One queued delivery: an event, its subscription and a link to the next post in a
 * PendingPostQueue. obtainPendingPost reuses the last instance in the shared pool when there is
 * one, and otherwise allocates a new one.
 */
package eventbus;

import java.util.ArrayList;

public final class PendingPost {
    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    public static final ArrayList pool = new ArrayList();

    public static PendingPost obtainPendingPost(Object event, Subscription subscription) {
        ArrayList arraylist = pool;
        synchronized (arraylist) {

            int i = arraylist.size();
            if (i > 0) {
                PendingPost pendingpost = (PendingPost) arraylist.remove(i - 1);
                pendingpost.event = event;
                pendingpost.subscription = subscription;
                // Clear the old link so a reused post cannot bring a stale chain into a queue.
                pendingpost.next = null;
                return pendingpost;
            }
        }
        return new PendingPost(event, subscription);
    }
}
