/*
 * Error callback that passes the throwable on to the tickets emitter unchanged, which ends that
 * stream with the error.
 */
package app.feed

import io.reactivex.ObservableEmitter
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketsObject

class ErrorForwarder(val emitter: ObservableEmitter<TicketsObject>) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        emitter.onError(error)
    }
}
