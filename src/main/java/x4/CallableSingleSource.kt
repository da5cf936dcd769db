package x4

import io.reactivex.disposables.Disposable
import functions.SchedulerHolder
import java.util.concurrent.Callable
import kotlin.jvm.internal.a0_2
import observers.Single
import plugins.RxPlugins
import app.scheduling.SingleSource

class CallableSingleSource<T>(
  val callable: Callable<out T>
) : SingleSource<T>() {

  override fun subscribeActual(observer: Single.SingleEmitterHost.SingleEmitter<T>) {
    val d = Disposable(SchedulerHolder.defaultAction)
    observer.onSubscribe(d)

    // If the observer disposed during onSubscribe, the callable is never called.
    if (d.isDisposed()) {
      return
    }

    val value = try {
      callable.call()
    } catch (e: Throwable) {
      a0_2.E(e)

      // After disposal the observer cannot take the error, so it goes to the global handler rather
      // than being lost.
      if (!d.isDisposed()) {
        observer.onError(e)
      } else {
        RxPlugins.onError(e)
      }
      return
    }

    if (!d.isDisposed()) {
      // A null result completes without a value.
      if (value == null) {
        observer.onComplete()
      } else {
        observer.onSuccess(value)
      }
    }
  }
}
