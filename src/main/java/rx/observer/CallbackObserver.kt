package rx.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicReference

/**
 * An [Observer] that has callback lambda to handle success, error, complete events
 * and a subscribe event.
 *
 * @param T the value type of the items emitted by the CallbackObserver
 */
class CallbackObserver<T : Any>(
    private val onNext: Consumer<in T>,
    private val onError: Consumer<in Throwable>,
    private val onComplete: Action
) : AtomicReference<Disposable>(), Observer<T>, Disposable {
    /**
     * A no-op consumer, so the failure path in onSubscribe needs a replacement consumer to
     * trigger.
     */
    val onSubscribe: Consumer<in Disposable> = Functions.emptyConsumer()

    /**
     * Called by the upstream in a `subscribe()` call, its parameter holds a [Disposable] to use for disposing the flow.
     *
     * @param d holds the Disposable for disposing the flow.
     */
    override fun onSubscribe(d: Disposable) {
        // setOnce rejects a second Disposable, disposing it and reporting the protocol violation.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribe.accept(this)
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                // Disposing the upstream leaves this reference holding it rather than DISPOSED, so
                // the onError below still reaches the callback.
                d.dispose()
                onError(e)
            }
        }
    }

    /**
     * Called whenever there is a value emitted by upstream.
     *
     * @param t the emitted value.
     */
    override fun onNext(t: T) {
        // Values arriving after disposal or termination are dropped.
        if (isDisposed()) return
        try {
            onNext.accept(t)
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            get().dispose()
            // The reference still holds the upstream, not DISPOSED, so this error is delivered to
            // the callback.
            onError(e)
        }
    }

    /**
     * Disposes the upstream.
     */
    override fun dispose() {
        // Swaps in DISPOSED and disposes the previous Disposable; repeated calls do nothing more.
        DisposableHelper.dispose(this)
    }

    /**
     * Returns true if the upstream has been disposed already.
     *
     * @return true if upstream is disposed.
     */
    override fun isDisposed(): Boolean {
        return get() === DisposableHelper.DISPOSED
    }

    /**
     * Calls the [Action] lambda set via constructor.
     *
     * For stream Completion signal.
     */
    override fun onComplete() {
        if (isDisposed()) return
        // Marking terminated before the callback makes any re-entrant signal from it be ignored or
        // sent to RxJavaPlugins.
        lazySet(DisposableHelper.DISPOSED)
        try {
            onComplete.run()
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)
        }
    }

    /**
     * Calls the [Consumer] lambda set via constructor with Throwable.
     *
     * For stream Error signal.
     *
     * @param e the error
     */
    override fun onError(e: Throwable) {
        // Errors after termination or disposal must not be dropped silently, so they go to the
        // global handler.
        if (isDisposed()) {
            RxJavaPlugins.onError(e)
            return
        }
        lazySet(DisposableHelper.DISPOSED)
        try {
            onError.accept(e)
        } catch (ex: Throwable) {
            Exceptions.throwIfFatal(ex)
            // Both the stream error and the callback failure are reported together.
            RxJavaPlugins.onError(CompositeException(e, ex))
        }
    }
}
