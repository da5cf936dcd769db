/*
 * Disposing removes any pending posts of the stored task from the holder's handler. A task that is
 * already running is not stopped.
 */
package app.dispatch;

import i6.r0_2;

public final class HandlerDisposable implements r0_2 {
    public final HandlerHolder handler;
    public final Runnable task;

    public HandlerDisposable(HandlerHolder handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void dispose() {
        handler.handler.removeCallbacks(task);
    }
}
