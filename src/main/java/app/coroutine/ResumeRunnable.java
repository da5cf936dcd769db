/*
 * Runnable that holds a CoroutineBackedScheduler worker together with a callback given at
 * construction.
 */
package app.coroutine;

public final class ResumeRunnable implements Runnable {

    public final CoroutineBackedScheduler.Worker source;

    public final z5.l callback;

    public ResumeRunnable(CoroutineBackedScheduler.Worker source, z5.l callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {
        throw new NullPointerException();
    }

}
