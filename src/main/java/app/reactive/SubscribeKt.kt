package app.reactive

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import rx.observer.CallbackObserver

/**
 * These shared singletons are the default handlers for subscribeWithDefaults.
 */
val noOpConsumer = NoOpConsumer
val errorLogger = ErrorLogger
val noOpCompletion = NoOpCompletion

/**
 * Subscribes to [source] with the given callbacks.
 */
fun <T : Any> subscribe(
	source: Maybe<T>,
	onError: (Throwable) -> Unit,
	onComplete: () -> Unit,
	onNext: (T) -> Unit
): Disposable {
	val errorAdapter = CallbackAdapter(onError)
	val nextAdapter = CallbackAdapter(onNext)
	return source.subscribe(
		nextAdapter,
		errorAdapter,
		InvokeAction(onComplete)
	)
}

/**
 * Subscribes with default handlers for any that are left out.
 *
 * @param onError Error handler. By default the error is reported as unhandled.
 * @param onComplete Completion handler. Does nothing by default.
 * @param onNext Item handler. Does nothing by default.
 */
fun Observable<*>.subscribeWithDefaults(
	onError: ((Throwable) -> Unit) = errorLogger,
	onComplete: (() -> Unit) = noOpCompletion,
	onNext: ((Any) -> Unit) = noOpConsumer
): Unit {
	val errorAdapter = CallbackAdapter(onError)
	val nextAdapter = CallbackAdapter(onNext)
	@Suppress("UNCHECKED_CAST")
	(this as Observable<Any>).subscribe(CallbackObserver(
		nextAdapter,
		errorAdapter,
		InvokeAction(onComplete)
	))
}
