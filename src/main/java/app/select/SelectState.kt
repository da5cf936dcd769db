package app.select

import i6.f2_2
import i6.g_2
import i6.i_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import n6.t_2
import app.select.d_2
import a7.b

internal class SelectState<R> : g_2(), d_2<R?>, f2_2 {
    // The state field holds:
    //   b.f: registration has not started
    //   List: the objects registered so far
    //   b.g or a Marker: already selected
    //   b.h: cancelled
    //   i_2: retried until the state changes
    @Volatile
    private var `state$volatile`: Any? = b.f

    @JvmField
    var result: Any? = null

    override fun c(oldValue: Any?, newValue: Any?): Boolean {
        val r = tryRegister(oldValue)
        return r == 0
    }

    override fun b(result: Any?) {
        this.result = result
    }

    override fun a(caseObject: t_2<*>, caseParam: Int) {}

    override fun getContext(): CoroutineContext? = null

    override fun invoke(cause: Throwable?) {
        d(cause)
    }

    override fun d(cause: Throwable?) {
        while (true) {
            val state = this.`state$volatile`
            when {
                state === b.g -> return // already complete
                // Any state other than b.g is overwritten with b.h; a lost compare-and-set retries
                // with the fresh state.
                stateUpdater.compareAndSet(this, state, b.h) -> return
            }
        }
    }

    /**
     * Registers [desc] in the state.
     * Returns 1 when it was added, 2 when cancelled and 3 when already selected.
     */
    fun tryRegister(desc: Any?): Int {
        while (true) { // lock-free loop
            val state = this.`state$volatile` // volatile read
            when {
                // Spins without writing until another thread replaces the i_2 state.
                state is i_2<*> -> continue

                state == b.g, state is SelectState<*>.Marker -> return 3

                state == b.h -> return 2 // cancelled

                state == b.f -> {
                    // The first registration replaces b.f with b.O(desc); losing the
                    // compare-and-set retries the loop.
                    val newState = b.O(desc)
                    if (stateUpdater.compareAndSet(this, state, newState)) return 1
                }

                state is List<*> -> {
                    // create new list with this registration appended
                    val newState = state + desc
                    if (stateUpdater.compareAndSet(this, state, newState)) return 1
                }

                else -> error("Unexpected state: $state")
            }
        }
    }

    companion object {
        @JvmField
        val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SelectState::class.java, Any::class.java, "state\$volatile")
    }

    inner class Marker
}
