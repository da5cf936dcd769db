/*
 * Wraps a real Scheduler so that the work of every worker flows through a caller-supplied
 * function. Each worker's scheduled tasks become a Flowable of Completables. These per-worker
 * flowables are emitted into one serialized processor, which the function turns into a single
 * Completable that is subscribed once at construction. A task reaches the actual worker only when
 * that Completable subscribes to the task's InnerCompletable, so the function controls when and in
 * what order tasks run. Each ScheduledTask is an atomic slot holding EMPTY_DISPOSABLE before
 * scheduling, the actual worker's disposable after, and DISPOSED once disposed. Disposing the
 * scheduler disposes that one subscription.
 */
package scheduling

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Flowable
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.observers.EmptyCompletableObserver
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.UnicastProcessor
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
    completableTransformer: Function<Flowable<Flowable<Completable>>, Completable>,
    /** The real scheduler.  */
    val scheduler: Scheduler,
) : Scheduler(), Disposable {
    /**
     * Serialized because createWorker may be called from several threads at once.
     */
    val subject: FlowableProcessor<Flowable<Completable>>
    /**
     * The only observer of the function's Completable; disposing it cancels the whole pipeline.
     */
    val subscription: EmptyCompletableObserver

    init {
        // A UnicastProcessor accepts a single subscriber and buffers worker flowables emitted
        // before that subscriber arrives.
        val unicast = UnicastProcessor.create<Flowable<Completable>>()
        val processor: FlowableProcessor<Flowable<Completable>> = unicast
        subject = processor.toSerialized()
        subscription = try {
            val o: Completable =
                completableTransformer.apply(subject)
            val s = EmptyCompletableObserver()
            try {
                // Errors other than NullPointerException are reported to RxJavaPlugins and
                // rethrown wrapped in an NPE. The outer catch, which also covers a throwing apply,
                // rethrows through ExceptionHelper.wrapOrThrow.
                o.subscribe(s)
            } catch (npe: NullPointerException) {
                throw npe
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                RxJavaPlugins.onError(ex)
                val npe =
                    NullPointerException("Actually not, but can't pass out an exception otherwise...")
                npe.initCause(ex)
                throw npe
            }
            s
        } catch (ex: Throwable) {
            throw ExceptionHelper.wrapOrThrow(ex)
        }
    }

    override fun createWorker(): Scheduler.Worker {
        // Each worker gets its own worker from the real scheduler and its own task processor.
        val actualWorker = scheduler.createWorker()
        val unicast = UnicastProcessor.create<ScheduledTask>()
        val sub: FlowableProcessor<ScheduledTask> = unicast.toSerialized()
        val tasks: Flowable<Completable> =
            FlowableMap<ScheduledTask, Completable>(sub, InnerCompletableMapper(actualWorker))
        val worker = SerialWorker(sub, actualWorker)

        // The new worker's task stream is handed to the function before the worker is returned, so
        // tasks scheduled right away are already routed.
        this.subject.onNext(tasks)

        return worker
    }

    /**
     * Task state: not yet scheduled, scheduled on the actual worker, or disposed.
     */
    abstract class ScheduledTask : AtomicReference<Disposable>(EMPTY_DISPOSABLE), Disposable {

        /**
         * Implementations must arrange for tasks to complete after the runnable runs, which
         * CompleteAfterRunnable provides.
         */
        abstract fun schedule(worker: Scheduler.Worker, tasks: CompletableObserver): Disposable

        /**
         * A CAS loop swaps in DISPOSED and returns early if it is already there, so repeat calls
         * do nothing. If the slot held the actual worker's disposable, that pending run is
         * cancelled. If it was still EMPTY_DISPOSABLE, InnerCompletable will later see DISPOSED
         * and skip scheduling.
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

        override fun isDisposed(): Boolean {
            // Follows the slot's contents: false while EMPTY_DISPOSABLE, true once DISPOSED, and
            // otherwise whatever the actual worker's disposable reports.
            return get().isDisposed
        }
    }

    class DelayedTask(
        val runnable: java.lang.Runnable,
        val delay: Long,
        val unit: TimeUnit,
    ) : ScheduledTask() {

        override fun schedule(worker: Scheduler.Worker, tasks: CompletableObserver): Disposable {
            // The delay is counted from when the function subscribes to this task, not from the
            // SerialWorker.schedule call.
            return worker.schedule(CompleteAfterRunnable(runnable, tasks), delay, unit)
        }
    }

    class ImmediateTask(
        val runnable: java.lang.Runnable,
    ) : ScheduledTask() {

        override fun schedule(worker: Scheduler.Worker, tasks: CompletableObserver): Disposable {
            return worker.schedule(CompleteAfterRunnable(runnable, tasks))
        }
    }

    class InnerCompletableMapper(val worker: Scheduler.Worker) :
        Function<ScheduledTask, Completable> {

        override fun apply(v: ScheduledTask): Completable {
            return InnerCompletable(v)
        }

        inner class InnerCompletable(
            val task: ScheduledTask
        ) : Completable() {
            override fun subscribeActual(tasks: CompletableObserver) {
                // The task is passed as the subscription, so disposing downstream disposes the
                // task.
                tasks.onSubscribe(this.task)
                var action: Disposable = task.get()
                // A task disposed before subscription is never handed to the actual worker.
                if (action === DISPOSED) {
                    return
                }
                if (action === EMPTY_DISPOSABLE) {
                    // Scheduling happens only from the EMPTY_DISPOSABLE state, so subscribing
                    // again to an already scheduled task does not schedule it twice.
                    action = task.schedule(worker, tasks)
                    // A failed CAS means dispose ran between get and here, so the action just
                    // scheduled is cancelled.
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
        tasks: CompletableObserver,
    ) :
        java.lang.Runnable {

        val tasks: CompletableObserver = tasks

        override fun run() {
            val observer = tasks
            try {
                runnable.run()
            } finally {
                // The finally block signals completion even when the runnable throws, while the
                // exception still propagates to the actual worker.
                observer.onComplete()
            }
        }
    }

    class SerialWorker(
        val tasks: FlowableProcessor<ScheduledTask>,
        val worker: Scheduler.Worker
    ) :
        Scheduler.Worker() {
        /**
         * Makes dispose take effect only once.
         */
        val once: AtomicBoolean = AtomicBoolean()

        override fun schedule(runnable: java.lang.Runnable): Disposable {
            val task = ImmediateTask(runnable)
            // The returned task is the caller's handle; disposing it cancels the run whether or
            // not it has reached the actual worker yet.
            tasks.onNext(task)
            return task
        }

        override fun schedule(runnable: java.lang.Runnable, delay: Long, unit: TimeUnit): Disposable {
            val task = DelayedTask(runnable, delay, unit)
            tasks.onNext(task)
            return task
        }

        override fun dispose() {
            if (once.compareAndSet(false, true)) {
                // Completing the processor ends this worker's flowable for the function, then
                // disposing the actual worker cancels its pending actions.
                tasks.onComplete()
                worker.dispose()
            }
        }

        override fun isDisposed(): Boolean {
            return once.get()
        }
    }

    override fun dispose() {
        subscription.dispose()
    }

    override fun isDisposed(): Boolean {
        return subscription.isDisposed
    }

    /**
     * A sentinel compared by identity that always reports not disposed, marking a task that has
     * not been scheduled yet.
     */
    class EmptyDisposable :
        Disposable {

        override fun dispose() {
        }

        override fun isDisposed(): Boolean {
            return false
        }
    }

    companion object {
        val EMPTY_DISPOSABLE: EmptyDisposable = EmptyDisposable()
        /**
         * The library's shared disposed marker, compared by identity to detect a disposed task.
         */
        val DISPOSED: Disposable = io.reactivex.internal.disposables.EmptyDisposable.INSTANCE
    }

}
