package scheduling

import Scheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.a0_2
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable
import io.reactivex.Scheduler

/**
 * Scheduler that passes the work of every created worker, as a flowable of completables,
 * to the given function; the completable it returns decides how that work runs on the
 * wrapped scheduler.
 */
class SerialScheduler(
    completableTransformer: Function<io.reactivex.e_2<io.reactivex.e_2<io.reactivex.b>>, io.reactivex.b>,
    /** The real scheduler.  */
    val scheduler: q_2,
) : q_2(), Disposable {
    val subject: o4.a_2<io.reactivex.e_2<io.reactivex.b>>
    val subscription: c4.f_2

    init {
        val unicast = o4.c_2<io.reactivex.e_2<io.reactivex.b>>(io.reactivex.e_2.a_5)
        val processor: o4.a_2<io.reactivex.e_2<io.reactivex.b>> = unicast
        subject = if (processor !is o4.b<*>) o4.b(unicast) else processor
        // The transformer is applied once, here. The completable it returns governs the tasks of
        // every worker created later.
        subscription = try {
            val o: io.reactivex.b =
                completableTransformer.apply(subject)
            val s = c4.f_2()
            try {
                o.a(s)
            } catch (npe: NullPointerException) {
                throw npe
            } catch (ex: Throwable) {
                a0_2.D(ex)
                RxJavaPlugins.onError(ex)
                val npe =
                    NullPointerException("Actually not, but can't pass out an exception otherwise...")
                npe.initCause(ex)
                throw npe
            }
            s
        } catch (ex: Throwable) {
            throw l4.d_2.a(ex)
        }
    }

    override fun createWorker(): q_2.c_2 {
        // Each worker owns its own worker from the wrapped scheduler. Its tasks become
        // completables mapped onto that worker.
        val actualWorker = scheduler.createWorker()
        val unicast = o4.c_2<ScheduledTask>(io.reactivex.e_2.a_5)
        var sub: o4.a_2<ScheduledTask> = unicast
        if (sub !is o4.b<*>) {
            sub = o4.b(unicast)
        }
        val tasks: io.reactivex.e_2<io.reactivex.b> =
            d4.f_2<ScheduledTask, io.reactivex.b>(sub, InnerCompletableMapper(actualWorker))
        val worker = SerialWorker(sub, actualWorker)

        // The task stream is handed on before the worker is returned, so tasks queued right away
        // are already routed.
        this.subject.b(tasks)

        return worker
    }

    /**
     * Task state: not yet scheduled, scheduled on the actual worker, or disposed.
     */
    abstract class ScheduledTask : AtomicReference<Disposable>(EMPTY_DISPOSABLE), Disposable {

        abstract fun schedule(worker: q_2.c_2, tasks: c4.f_2): Disposable

        /**
         * Only the first dispose swaps in DISPOSED. An action that was already scheduled is
         * disposed. A task still holding EMPTY_DISPOSABLE has nothing to cancel.
         */
        override fun dispose() {
            val last: Disposable = DISPOSED
            var current: Disposable
            do {
                current = get()
                if (current === DISPOSED) {
                    return
                }
            } while (!this.compareAndSet(current, last))

            if (current !== EMPTY_DISPOSABLE) {
                current.dispose()
            }
        }

        /**
         * Until the task is scheduled, this reports false from EMPTY_DISPOSABLE.
         */
        override fun h(): Boolean {
            return get().h()
        }
    }

    class DelayedTask(
        val runnable: java.lang.Runnable,
        val delay: Long,
        val unit: TimeUnit,
    ) : ScheduledTask() {

        override fun schedule(worker: q_2.c_2, tasks: c4.f_2): Disposable {
            return worker.b(CompleteAfterRunnable(runnable, tasks), delay, unit)
        }
    }

    class ImmediateTask(
        val runnable: java.lang.Runnable,
    ) : ScheduledTask() {

        override fun schedule(worker: q_2.c_2, tasks: c4.f_2): Disposable {
            return worker.a(CompleteAfterRunnable(runnable, tasks))
        }
    }

    class InnerCompletableMapper(val worker: q_2.c_2) :
        Function<ScheduledTask, io.reactivex.b> {

        override fun apply(v: ScheduledTask): io.reactivex.b {
            return InnerCompletable(v)
        }

        inner class InnerCompletable(
            val task: ScheduledTask
        ) : io.reactivex.b() {
            override fun a(tasks: c4.f_2) {
                z3.c_2.e(tasks, this.task)
                // Scheduling happens only from EMPTY_DISPOSABLE. If dispose wins the race before
                // the swap, the fresh action is disposed, so a disposed task never keeps a live
                // action.
                var action: Disposable = task.get()
                if (action === DISPOSED) {
                    return
                }
                if (action === EMPTY_DISPOSABLE) {
                    action = task.schedule(worker, tasks)
                    if (!task.compareAndSet(EMPTY_DISPOSABLE, action)) {
                        action.dispose()
                    }
                }
            }
        }
    }

    /**
     * Runs the task and then completes the given observer.
     */
    class CompleteAfterRunnable(
        val runnable: java.lang.Runnable,
        tasks: c4.f_2,
    ) :
        java.lang.Runnable {

        val tasks: io.reactivex.c_2 = tasks

        /**
         * The completion in finally runs even when the runnable throws.
         */
        override fun run() {
            val observer = tasks
            try {
                runnable.run()
            } finally {
                observer.onComplete()
            }
        }
    }

    class SerialWorker(
        val tasks: o4.a_2<ScheduledTask>,
        val worker: q_2.c_2
    ) :
        q_2.c_2() {
        val once: AtomicBoolean = AtomicBoolean()

        /**
         * The task is only queued. It runs when its InnerCompletable is subscribed.
         */
        override fun a(runnable: java.lang.Runnable): Disposable {
            val task = ImmediateTask(runnable)
            tasks.b(task)
            return task
        }

        override fun b(runnable: java.lang.Runnable, delay: Long, unit: TimeUnit): Disposable {
            val task = DelayedTask(runnable, delay, unit)
            tasks.b(task)
            return task
        }

        /**
         * once makes completing the task stream and disposing the wrapped worker happen a single
         * time. h then reports true.
         */
        override fun dispose() {
            if (once.compareAndSet(false, true)) {
                tasks.onComplete()
                worker.dispose()
            }
        }

        override fun h(): Boolean {
            return once.get()
        }
    }

    override fun dispose() {
        z3.c_2.a(subscription)
    }

    override fun h(): Boolean {
        return subscription.h()
    }

    class EmptyDisposable :
        Disposable {

        override fun dispose() {
        }

        override fun h(): Boolean {
            return false
        }
    }

    companion object {
        val EMPTY_DISPOSABLE: EmptyDisposable = EmptyDisposable()
        val DISPOSED: z3.d_2 = z3.d_2.INSTANCE
    }

}
