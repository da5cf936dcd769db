/*
 * Runnable tied to a CoroutineBackedScheduler that, when run, wraps its block in a BlockLambda and
 * passes it, with three null arguments and the value 3, to i6.e_2.b.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class LaunchRunnable implements Runnable {

    public final CoroutineBackedScheduler scope;

    public final z5.l block;

    public LaunchRunnable(CoroutineBackedScheduler scope, z5.l block) {
        this.scope = scope;
        this.block = block;
    }

    @Override
    public final void run() {

        AtomicLongFieldUpdater updater;
        updater = CoroutineBackedScheduler.updater;

        i6.e_2.b(null,
                null, null, new BlockLambda(block, null),
                3);
    }

}
