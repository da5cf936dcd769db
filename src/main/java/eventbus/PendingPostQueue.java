/*
 * Singly linked FIFO of PendingPost objects chained through next. Both methods lock the queue
 * itself, and enqueue's notifyAll wakes threads waiting on it, such as BackgroundPoster.
 */
package eventbus;

public final class PendingPostQueue {
    public PendingPost head;
    public PendingPost tail;

    public final synchronized void enqueue(PendingPost pendingpost) {

        if(tail != null) {
            tail.next = pendingpost;
            tail = pendingpost;
        } else if(head == null) {
            tail = head = pendingpost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public final synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if(head != null) {
            head = head.next;
            // Removing the last post empties the queue, so tail must become null as well.
            if(head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }
}
