/*
 * Runs a call synchronously on each m invocation and delivers its single result, then completion,
 * to the observer. The observer first gets a CallDisposable over the object obtained through o_3,
 * so dispose cancels that object, and l() is checked again before each delivery.
 */
package rxadapter

import io.reactivex.l
import io.reactivex.p_2
import mc.a0_2
import mc.s

class CallExecuteObservable<T>(call: s) : l<a0_2<T>>() {
    @Suppress("UNCHECKED_CAST")
    val call: mc.b<T> = call as mc.b<T>

    public override fun m(observer: p_2<in a0_2<T>>) {
        val call = this.call.o_3()
        observer.a(CallDisposable(call))

        var terminated = false
        try {
            val response = call.execute()
            if (!call.l()) {
                observer.b(response)
            }
            if (!call.l()) {
                // terminated is set before onComplete, so an exception thrown by onComplete goes
                // to n4.a_2.b rather than to a second onError.
                terminated = true
                observer.onComplete()
            }
        } catch (t: Throwable) {
            kotlin.jvm.internal.a0_2.D(t)

            if (terminated) {
                n4.a_2.b(t)
            } else if (!call.l()) {
                try {
                    observer.onError(t)
                } catch (inner: Throwable) {
                    kotlin.jvm.internal.a0_2.D(inner)
                    n4.a_2.b(x3.a_2(t, inner))
                }
            }
        }
    }

    class CallDisposable(val call: mc.b<*>) : w3.c_2 {
        override fun dispose() {
            call.cancel()
        }

        override fun h(): Boolean {
            return call.l()
        }
    }

}
