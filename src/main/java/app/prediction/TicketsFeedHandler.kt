package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed
import io.reactivex.ObservableEmitter

class TicketsFeedHandler(val emitter: ObservableEmitter<FensatroTicketsFeed>, val ticketId: String, val owner: TicketRepository) :
    (FensatroTicketsFeed?) -> Unit {
    override fun invoke(p1: FensatroTicketsFeed?) {
        // A null feed emits nothing but still completes the emitter. The started thread is not awaited
        // before emitting.
        if (p1 != null) {
            val t = Thread(androidx.room.UserStoreRunnable(p1, 6, ticketId, owner))
            t.start()
            emitter.onNext(p1)
        }
        emitter.onComplete()
    }
}
