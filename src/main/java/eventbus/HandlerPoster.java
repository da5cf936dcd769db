/*
 * Delivers events on the looper thread of the given Handler. enqueue adds a pooled post to the
 * queue and sends a message only when none is outstanding, and handleMessage then drains posts in
 * FIFO order. After maxMillisInLoop (10 ms) it yields the thread by sending itself another
 * message. handlerActive, guarded by this, records whether such a message is pending.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import errors.PostingException;

public final class HandlerPoster extends Handler {

    public final PendingPostQueue queue;
    public final int maxMillisInLoop;
    public final EventBus eventBus;

    public boolean handlerActive;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInLoop = 10;
        queue = new PendingPostQueue();
    }

    public final void enqueue(Object event, Subscription subscription) {

        PendingPost pendingPost = PendingPost.obtainPendingPost(event, subscription);
        synchronized(this) {
            queue.enqueue(pendingPost);
            if(!handlerActive) {
                handlerActive = true;
                if(!sendMessage(obtainMessage())) {
                    throw new PostingException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {

        boolean rescheduled = false;
        try {

            long started = SystemClock.uptimeMillis();
            while(true) {

                PendingPost pendingPost = queue.poll();
                // The second poll holds the same lock as enqueue, so a post added just now is
                // either taken here or finds handlerActive still true and sends its own message.
                if(pendingPost == null) {
                    synchronized(this) {
                        pendingPost = queue.poll();
                        if(pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                eventBus.invokeSubscriber(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // With posts taking 4 ms each, the time after the third post is 12, which is >=
                // 10, so the loop reschedules and returns.
                if(timeInMethod >= maxMillisInLoop) {
                    if(!sendMessage(obtainMessage())) {
                        throw new PostingException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }

            }
        } finally {
            handlerActive = rescheduled;
        }

    }
}
