/*
 * Checks that the user's account is linked for external ticketing and, if so, fetches future
 * tickets into a ticket feed emitter. onFailure passes its reason string to loadAuthorized on the
 * auth token repository and lets InspectTokenObserver judge the result. The same string becomes
 * the Bearer header of the ticket request. The request goes out only when online and when
 * tryRefresh allows it for the cache key joined with the token. Results go to TicketsFeedHandler
 * and failures to TicketsErrorHandler.
 */
package app.prediction

import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.auth.Callbacks

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed

import vc.WbaApiClient
import vc.WbaApiRequest

class TicketsCallback(val emitter: ObservableEmitter<FensatroTicketsFeed>, val token: String, val repository: TicketRepository) : Callbacks.StringCallback {

    override fun onSuccess(currentFeed: String?){
        emitter.onError(Throwable(currentFeed))
    }

    override fun onFailure(reason: String){
        repository.head.loadAuthorized(reason).subscribe(InspectTokenObserver(reason, repository, token, emitter))
    }

    class InspectTokenObserver(val reason: String, val repository: TicketRepository, val token: String, val emitter: ObservableEmitter<FensatroTicketsFeed>) : Observer<InspectAuthToken> {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(value: InspectAuthToken){
            // A null or empty ExtAccTicketing value skips straight to the account_need_to_linked
            // error at the end.
            if(value.getExtAccTicketing() != null){
                val extAccTicketing = value.getExtAccTicketing()
                if(extAccTicketing.isNotEmpty()) {
                    val inspectedUrl = "Bearer $reason"
                    // The refresh window is tracked per token, because the cache key is joined
                    // with the token.
                    val subjectKey = repository.cacheKey + token
                    val context = repository.context
                    if(app.fensatro.cache.Connectivity.isConnected(context)) {
                        // When tryRefresh refuses, control falls to the onComplete below, so the
                        // stream completes with no items inside the refresh window.
                        if (repository.tryRefresh(subjectKey)) {
                            val fensatroAPI = WbaApiClient(context).create(NoopCallback()) as WbaApiRequest
                            val responseBody = fensatroAPI.inspectFutureTickets(inspectedUrl)
                            if (responseBody != null) {
                                val saver = TicketsFeedHandler(emitter, token, repository)
                                val errorHandler = TicketsErrorHandler(emitter)
                                responseBody.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ saver.invoke(it) }, { errorHandler.invoke(it) })
                            }
                            // Returning here leaves completion to the response handlers.
                            return
                        }
                    } else {
                        if(!emitter.isDisposed) {
                            emitter.onError(Throwable("not_connected"))
                        }
                    }
                    // Offline, this call follows not_connected and is ignored by the already
                    // terminated emitter.
                    emitter.onComplete()
                    return
                }
            }
            if(!emitter.isDisposed) {
                emitter.onError(Throwable("account_need_to_linked"))
            }
        }

        override fun onError(e: Throwable) {
            // The error is wrapped in a new Throwable, so subscribers find the original as its
            // cause.
            emitter.onError(Throwable(e))
        }

        override fun onComplete() {}
    }
}
