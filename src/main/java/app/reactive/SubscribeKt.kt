package app.reactive

import rx.observer.g_2
import e4.b
import e4.e_2
import f4.r_2

/**
 * These shared singletons are the default handlers for subscribeWithDefaults.
 */
val noOpConsumer = NoOpConsumer
val errorLogger = ErrorLogger
val noOpCompletion = NoOpCompletion

/**
 * Subscribes with the given callbacks.
 */
fun e_2.subscribe(
	onNext: (Any) -> Unit,
	onComplete: () -> Unit,
	onError: (Throwable) -> Unit
) {
	val errorAdapter = CallbackAdapter(onError)
	val nextAdapter = CallbackAdapter(onNext)
	// The error adapter goes first here, while subscribeWithDefaults passes the item adapter
	// first; keep each order matching its callee.
	this.a(b(
		errorAdapter,
		nextAdapter,
		InvokeAction(onComplete)
	))
}

/**
 * Subscribes with default handlers for any that are left out.
 *
 * @param onError Error handler. By default the error is reported as unhandled.
 * @param onComplete Completion handler. Does nothing by default.
 * @param onNext Item handler. Does nothing by default.
 */
fun r_2.subscribeWithDefaults(
	onError: ((Throwable) -> Unit) = errorLogger,
	onComplete: (() -> Unit) = noOpCompletion,
	onNext: ((Any) -> Unit) = noOpConsumer
): Unit {
	val errorAdapter = CallbackAdapter(onError)
	val nextAdapter = CallbackAdapter(onNext)
	this.c(g_2(
		nextAdapter,
		errorAdapter,
		InvokeAction(onComplete)
	))
}
