/*
 * Minimal scheduler abstraction in which each direct task gets a fresh worker. scheduleTimed
 * creates a worker, wraps the task in a ScheduledRunnable, schedules it, and returns the wrapper
 * as the disposable handle. ScheduledRunnable disposes its worker when the task ends, so a direct
 * task's worker lives only as long as that one task.
 */
package app.scheduling;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx3.scheduler.drift-tolerance", 15L));
    }

    public abstract Worker createWorker();

    public q4.c_2 scheduleDirect(Runnable run) {

        // Untimed scheduling goes through the timed path with nanosecond units.
        return scheduleTimed(run, TimeUnit.NANOSECONDS);
    }

    public q4.c_2 scheduleTimed(Runnable run, TimeUnit unit) {
        var worker = createWorker();
        // The cast requires run to be a w4.f_2.a_2.a_3; any other Runnable throws
        // ClassCastException here.
        ScheduledRunnable sr = new ScheduledRunnable((w4.f_2.a_2.a_3) run, worker);
        worker.scheduleTimed(sr, unit);
        return sr;
    }

    public abstract static class Worker implements q4.c_2 {

        public q4.c_2 schedule(Runnable run) {
            // Workers use the same scheme as the scheduler: untimed means timed in nanoseconds.
            return scheduleTimed(run, TimeUnit.NANOSECONDS);
        }

        public abstract q4.c_2 scheduleTimed(Runnable run, TimeUnit unit);
    }

    // Runs the task once, then disposes its worker
    public static final class ScheduledRunnable
            implements q4.c_2, Runnable {

        public final Runnable task;

        public final Worker worker;

        /**
         * Set only while run is executing, so dispose can tell whether it is called from the
         * task's own thread.
         */
        public Thread runner;

        public ScheduledRunnable(w4.f_2.a_2.a_3 task,
                          Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public final void dispose() {

            // On its own thread a b5.e_2 worker is only shut down, not fully disposed
            if (runner == Thread.currentThread() && worker instanceof b5.e_2) {
                var w = (b5.e_2) worker;
                // The c flag makes the shutdown happen at most once, even if dispose is called
                // again from the same thread.
                if (!w.c) {
                    w.c = true;
                    w.a.shutdown();
                }
                return;
            }

            // When called from another thread, or with any other worker type, the worker is fully
            // disposed.
            worker.dispose();
        }

        @Override
        public final void run() {
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // Runs in finally, so the worker is released even if the task throws; runner is
                // cleared afterwards so later dispose calls take the full path.
                dispose();
                runner = null;
            }
        }
    }

}
