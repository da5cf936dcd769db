/*
 * Runs one of three loading pipelines when an observable created from it is subscribed. The
 * pipeline is chosen by disc, and owner is cast to the type that branch needs: 0 loads the profile
 * feed, 1 loads quiz carousel stories, and any other value loads tickets for the current user.
 * Each branch subscribes on io, delivers on the main thread, and relays results into the given
 * emitter through small callback objects. The emitter is typed Any and cast per branch, so a
 * subscriber receives the element type of whichever branch disc selects.
 */
package app.feed

import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import feed.items.ScreenItem
import app.ui.media.AppPreferences
import app.prediction.TicketsSubjectObserver
import io.reactivex.Observable
import dispatch.TaskDispatcher
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketsObject
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class DeferredSubscriber(val owner: Any, val disc: Int) :
    ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (disc == 0){
            val profileRepository = owner as FensaTroProfileRepository
            val feedRepository = profileRepository.feedRepository
            if (feedRepository == null) return
            // Only the call that builds the feed observable is serialized on the repository; the
            // loading itself runs later, when the pipeline below is subscribed.
            val feed = synchronized(feedRepository) {
                feedRepository.loadFeed()
            }
            val feedResult = feed.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Values go through EntitlementFeedMapper with the repository. Errors go to
            // EmitFalseOnErrorA, which gets the same emitter seen as a Boolean stream.
            val onSuccess = EntitlementFeedMapper(emitter as ObservableEmitter<Boolean>, profileRepository)

            val onError = EmitFalseOnErrorA(emitter as ObservableEmitter<Boolean>)
            feedResult.subscribe(
                ConsumerAdapter(9, onSuccess),
                ErrorConsumerAdapter(8, onError)
            )

        } else if (disc == 1){
            val newsRepository = owner as NewsRepository
            // The same list instance goes to both the next-value and the error consumers, so both
            // work on one shared collection.
            val storyList: ArrayList<Any> = ArrayList(0)
            val stories = Observable.create<List<ScreenItem>>(QuizCarouselSource(newsRepository.store))
            stories.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val storiesOnMain = stories.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            val onNext = ListResultConsumer(emitter, storyList)

            val onError = ErrorFallbackConsumer(emitter, storyList)

            val onComplete = CompleteAction(emitter)
            storiesOnMain.subscribe(CallbackObserver(onNext, onError, onComplete))

        } else {
            val ticketCache = owner as TicketCache
            val context = ticketCache.context
            val userId = AppPreferences.getString2(context?.applicationContext,
                "user_id")
            val userUuid = AppPreferences.getString2(context?.applicationContext,
                "user_uuid")
            var userId2 = ""
            // The stored user_id wins unless it equals "none_1@", then user_uuid is tried. If both
            // equal it, user_uuid is saved as empty and userId2 stays empty, which ends in the "no
            // user" error below.
            if (userId != "none_1@") userId2 = userId
            else if (userUuid != "none_1@") userId2 = userUuid
            else AppPreferences.putString2(context?.applicationContext,
                "user_uuid", "")
            if (userId2.isEmpty()) {
                emitter.onError(Throwable("no user"))
                return
            }
            val repository = ticketCache.database ?: return
            // Builds the combined tickets stream under the database lock and returns the
            // BehaviorSubject that TicketsSubjectObserver fills, so the subscription below gets
            // the latest value as well as later ones.
            val callback = synchronized(repository) {
                val ticketsFeed = BehaviorSubject.create<FensatroTicketsFeed>()
                val list: MutableList<Observable<*>> = ArrayList(0)
                list.clear()
                val ticketsFetch = repository.database.ticketsDao().findByUserId(userId2)

                val tickets = ticketsFetch.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable()
                list.add(tickets)
                val entitlementTask = TaskDispatcher(8, userId2, repository)
                val entitlementSource = Observable.create<Any>(entitlementTask)
                val entitlementOnMain = entitlementSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                list.add(entitlementOnMain)
                // The DAO lookup and the TaskDispatcher(8) source are combined into one stream in
                // arrival order, whatever element type each produces.
                val merged = Observable.merge(list) as Observable<FensatroTicketsFeed>
                merged.subscribe(TicketsSubjectObserver(ticketsFeed))
                ticketsFeed
            }

            val ticketsOnMain = callback.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val ticketsEmitter = emitter as ObservableEmitter<TicketsObject>
            val mapper = FeedToTicketsMapper(ticketsEmitter, ticketCache)
            val onNext = ConsumerAdapter(20, mapper)
            val errorForwarder = ErrorForwarder(ticketsEmitter)
            val onError = ErrorConsumerAdapter(18, errorForwarder)
            // NoOpAction means completion of the tickets stream is not passed on, so this branch
            // ends the outer emitter only through ErrorForwarder.
            val onComplete = NoOpAction()
            val observer = CallbackObserver(onNext, onError, onComplete)
            ticketsOnMain.subscribe(observer)
        }
    }
}
