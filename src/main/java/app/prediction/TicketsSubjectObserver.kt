/*
 * Relays a ticket feed stream into a BehaviorSubject, passing values and completion straight
 * through.
 */
package app.prediction

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed

class TicketsSubjectObserver(private val subject: BehaviorSubject<FensatroTicketsFeed>) : Observer<FensatroTicketsFeed> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(value: FensatroTicketsFeed) {
        subject.onNext(value)
    }

    override fun onComplete() {
        subject.onComplete()
    }

    override fun onError(e: Throwable) {
        // An error is passed on only while the subject has observers. With none attached, the
        // error is dropped and the subject stays open.
        if(subject.hasObservers()) {
            subject.onError(e)
        }
    }
}
