/*
 * Wraps each a0_2 from CallExecuteObservable, and any upstream error, in a Result item, so
 * downstream sees errors as ordinary items. ResultObserver forwards the disposable unchanged and
 * rejects a null item with a NullPointerException.
 */
package rxadapter

import io.reactivex.l
import io.reactivex.p_2
import mc.a0_2

class ResultObservable<T>(upstream: CallExecuteObservable<T>) : l<Result<T>>() {
    val upstream: l<a0_2<T>> = upstream

    public override fun m(observer: p_2<in Result<T>>) {
        upstream.c(ResultObserver(observer))
    }

    class ResultObserver<R>(val downstream: p_2<in Result<R>>) : p_2<Any> {

        override fun a(disposable: w3.c_2) {
            downstream.a(disposable)
        }

        override fun b(o: Any) {
            if (o as a0_2<*>? == null) {
                throw NullPointerException("response == null")
            }
            downstream.b(Result<R>())
        }

        override fun onComplete() {
            downstream.onComplete()
        }

        override fun onError(throwable: Throwable) {
            // An upstream error becomes one Result item followed by onComplete; if delivering that
            // item throws, the new throwable goes to downstream onError instead and completion is
            // skipped.
            try {
                if (throwable == null) {
                    throw NullPointerException("error == null")
                }
                downstream.b(Result<R>())
            } catch (t: Throwable) {
                try {
                    downstream.onError(t)
                } catch (inner: Throwable) {
                    kotlin.jvm.internal.a0_2.D(inner)
                    n4.a_2.b(x3.a_2(t, inner))
                }
                return
            }

            downstream.onComplete()
        }
    }

}
