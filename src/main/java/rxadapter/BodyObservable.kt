/*
 * Turns the stream of a0_2 values from CallExecuteObservable into a stream of their b payloads: m
 * wraps the downstream in a BodyObserver and hands it to upstream.c. A value whose a() is false
 * reaches downstream as a TimedEvent error instead, and upstream's own end signals are held back
 * after that.
 */
package rxadapter

import io.reactivex.l
import io.reactivex.p_2
import mc.a0_2

class BodyObservable<T>(upstream: CallExecuteObservable<T>) : l<T>() {
    val upstream: l<a0_2<T>> = upstream

    public override fun m(observer: p_2<in T>) {
        upstream.c(BodyObserver(observer))
    }

    class BodyObserver<R>(val downstream: p_2<in R>) : p_2<Any> {
        var terminated: Boolean = false

        override fun a(disposable: w3.c_2) {
            downstream.a(disposable)
        }

        override fun b(o: Any) {
            val response = o as a0_2<R>
            if (response.a()) {
                downstream.b(response.b)
            } else {
                // Setting terminated before onError means a later onComplete from upstream is
                // dropped and a later onError lands in the assertion branch below.
                terminated = true
                val t = TimedEvent(response)
                try {
                    downstream.onError(t)
                } catch (inner: Throwable) {
                    kotlin.jvm.internal.a0_2.D(inner)
                    n4.a_2.b(x3.a_2(t, inner))
                }
            }
        }

        override fun onComplete() {
            if (!terminated) {
                downstream.onComplete()
            }
        }

        override fun onError(throwable: Throwable) {
            if (!terminated) {
                downstream.onError(throwable)
            } else {
                // This should never happen! onNext handles and forwards errors automatically.
                val broken = AssertionError("This should never happen! Report as a bug with the full stacktrace.")
                broken.initCause(throwable)
                n4.a_2.b(broken)
            }
        }
    }

}
