/*
 * Drains its queue on a worker thread, handing each post to the bus in FIFO order until the queue
 * stays empty. The volatile executorRunning flag is set false whenever the loop ends, whether by
 * idling out, by interruption or by an exception.
 */
package eventbus;

import java.util.logging.Level;

public final class BackgroundPoster implements Runnable {

    public final PendingPostQueue queue;
    public final EventBus eventBus;

    public volatile boolean executorRunning;

    public BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    @Override
    public final void run() {
        try {
            while (true) {
                PendingPostQueue queue = this.queue;
                PendingPost pendingPost;
                // Wait up to one second for a post when the queue is empty
                synchronized (queue) {
                    if (queue.head == null) {
                        queue.wait(1000);
                    }
                    pendingPost = queue.poll();
                }
                // Poll again under the poster's own lock so executorRunning is cleared only while
                // that lock shows the queue still empty.
                if(pendingPost == null) {
                    synchronized (this) {

                        pendingPost = this.queue.poll();
                        if(pendingPost == null) {
                            executorRunning = false;
                            return;
                        }
                    }
                }
                eventBus.invokeSubscriber(pendingPost);
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting ends the loop with a warning.
            eventBus.logger.logThrowable(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            executorRunning = false;
        }
    }
}
