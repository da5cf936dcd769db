/*
 * Maybe that calls the callable once for each subscription, after first giving the observer a
 * disposable. A null result completes empty, and any other value is delivered through onSuccess. A
 * thrown error goes to onError, or to RxJavaPlugins if the observer has already disposed.
 */
package x4

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.Callable
import io.reactivex.exceptions.Exceptions
import io.reactivex.MaybeObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.Maybe

class CallableSingleSource<T>(
  val callable: Callable<out T>
) : Maybe<T>() {

  override fun subscribeActual(observer: MaybeObserver<in T>) {
    val d = Disposables.empty()
    observer.onSubscribe(d)

    // Disposing inside onSubscribe skips the call entirely.
    if (d.isDisposed()) {
      return
    }

    val value = try {
      callable.call()
    } catch (e: Throwable) {
      Exceptions.throwIfFatal(e)

      if (!d.isDisposed()) {
        observer.onError(e)
      } else {
        RxJavaPlugins.onError(e)
      }
      return
    }

    if (!d.isDisposed()) {
      if (value == null) {
        observer.onComplete()
      } else {
        observer.onSuccess(value)
      }
    }
  }
}
