/*
 * Passes upstream signals to a downstream Observer and acts as that downstream's Disposable.
 * onSubscribe hands the upstream Disposable to a consumer, then stores it and registers itself
 * downstream. The DISPOSED marker in upstream makes disposal and terminal events take effect only
 * once.
 */
package rx.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.plugins.RxJavaPlugins

/**
 * An [Observer] that forwards all events to a downstream [Observer], calls a lambda
 * on subscription and runs an action on disposal.
 *
 * @param T the value type of the items emitted by the LambdaObserver
 */
class LambdaObserver<T : Any>(
    private val downstream: Observer<in T>,
    private val onSubscribeConsumer: Consumer<in Disposable>,
    private val onDisposeAction: Action
) : Observer<T>, Disposable {
    private var upstream: Disposable? = null
    override fun onSubscribe(s: Disposable) {
        // If the consumer throws, the upstream is disposed and downstream still receives
        // onSubscribe with an empty Disposable before onError.
        try {
            onSubscribeConsumer.accept(s)
        } catch (e1: Throwable) {
            Exceptions.throwIfFatal(e1)
            s.dispose()
            upstream = DisposableHelper.DISPOSED
            downstream.onSubscribe(EmptyDisposable.INSTANCE)
            downstream.onError(e1)
            return
        }
        // validate refuses a subscription when upstream is already set, so a repeated one is not
        // forwarded.
        if (DisposableHelper.validate(upstream, s)) {
            upstream = s
            downstream.onSubscribe(this)
        }
    }

    override fun onNext(t: T) {
        downstream.onNext(t)
    }

    override fun dispose() {
        // The action runs before the upstream is disposed; if it throws, the error goes to
        // RxJavaPlugins and the upstream is still disposed.
        if (upstream !== DisposableHelper.DISPOSED) {
            val d: Disposable? = upstream
            upstream = DisposableHelper.DISPOSED
            try {
                onDisposeAction.run()
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                RxJavaPlugins.onError(e)
            }
            d!!.dispose()
        }
    }

    override fun isDisposed(): Boolean {
        // Requires onSubscribe to have run first; after dispose or a terminal event it asks the
        // DISPOSED marker, which reports true.
        return upstream!!.isDisposed()
    }

    override fun onComplete() {
        if (upstream !== DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED
            downstream.onComplete()
        }
    }

    override fun onError(e: Throwable) {
        if (upstream !== DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED
            downstream.onError(e)
        } else {
            // Errors that arrive after a terminal event or dispose go to RxJavaPlugins instead of
            // downstream.
            RxJavaPlugins.onError(e)
        }
    }
}
