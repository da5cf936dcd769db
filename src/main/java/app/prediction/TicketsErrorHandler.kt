/*
 * Passes an error to a FensatroTicketsFeed emitter only while it is not disposed.
 */
package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed
import io.reactivex.ObservableEmitter

/**
 * Can be passed wherever a (Throwable) -> Unit callback is expected.
 */
class TicketsErrorHandler(val emitter: ObservableEmitter<FensatroTicketsFeed>) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Same guard as ErrorForwarder, typed for FensatroTicketsFeed emitters.
        if (!emitter.isDisposed) {
            emitter.onError(p1)
        }
    }
}
