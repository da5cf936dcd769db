/*
 * Sends one poll vote and turns the reply into emitter events. When the device is connected, it
 * builds the API service around the given callback and calls votePoll on the io scheduler. Replies
 * arrive on the main thread, where PollResultHandler caches the poll and vote and PollErrorHandler
 * forwards failures. Offline, the emitter gets a "not_connected" error instead.
 */
package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity

import io.reactivex.internal.functions.Functions
import api.AppApiService
import api.AppDependencies
import io.reactivex.Observable
import rx.observer.CallbackObserver
import network.api.ResponseCallback
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

class PollFetchSubscribe
constructor(private val repository: PollRepository, private val pollRequest: ResponseCallback?, private val token: String?, private val pollId: Long, private val optionId: Long, private val userUuid: String?, private val userId: String) : ObservableOnSubscribe<PollEntity> {
    override fun subscribe(emitter: ObservableEmitter<PollEntity>) {
        val context = repository.context
        if (app.fensatro.cache.Connectivity.isConnected(context)) {
            // userUuid goes to the server, while userId is used only for the locally recorded
            // vote.
            val api = AppDependencies(context).createService(pollRequest) as AppApiService
            val request: Observable<PollEntity>? = api.votePoll(token, pollId, optionId, userUuid)
            if (request != null) {
                val scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val callback = emitter as ObservableEmitter<PollEntity>
                val onNext = Consumer<PollEntity> { PollResultHandler(callback, repository, pollId, optionId, userId)(it) }
                val onError = Consumer<Throwable> { PollErrorHandler(callback)(it) }
                // The empty completion action means the emitter ends only through the result
                // handler's onComplete or the error handler.
                scheduled.subscribe(CallbackObserver<PollEntity>(onNext, onError, Functions.EMPTY_ACTION))
            }
        } else {
            val callback = emitter as ObservableEmitter<*>
            if (!callback.isDisposed()) {
                callback.onError(Throwable("not_connected"))
            }
        }
    }
}
