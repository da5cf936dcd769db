/*
 * Forwards a failed poll vote's error to the emitter unless the subscriber has disposed; a null
 * throwable fails the non-null assertion.
 */
package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity

import io.reactivex.ObservableEmitter

class PollErrorHandler
constructor(private val emitter: ObservableEmitter<PollEntity>) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val callback = emitter
        if (callback.isDisposed()) {
            return
        }
        callback.onError(throwable!!)
    }
}
