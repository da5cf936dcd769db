/*
 * Holds quizzes by id and publishes the map through quizzesSubject; the map is filled from two
 * sources started at construction. The stored event timeline is read and handed to
 * QuizStoreCallback, with errors dropped. The fetched timeline is cut down to quizzes on the IO
 * thread and handed to QuizLoadHandler, with errors going to RequestErrorHandler. Both write into
 * the same map, so whichever arrives later replaces entries with the same id, and each arrival
 * publishes the whole map. Construction also makes sure both timeline repository singletons exist.
 */
package app.feed

import android.content.Context
import app.auth.ErrorConsumerAdapter2
import app.callbacks.ConsumerAdapter
import app.prediction.EventTimelineRepository
import app.prediction.EventTimelineRepository2
import subjects.LiveValue
import app.callbacks.ErrorConsumerAdapter
import io.reactivex.internal.functions.Functions
import othermedia.android.fensatro_lib.fensatro_database.entities.quizzes.Quiz_entity
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class QuizRepository(c: Context) {
    companion object {
        var instance : QuizRepository? = null
    }

    /**
     * Written by both callbacks while each one locks this object; readers get this same map
     * through quizzesSubject.
     */
    val quizzes = HashMap<String, Quiz_entity>(0)
    val quizzesSubject: LiveValue<HashMap<String, Quiz_entity>> = LiveValue()


    init {
        if (EventTimelineRepository2.instance == null) {
            synchronized(EventTimelineRepository2::class.java) {
                if (EventTimelineRepository2.instance == null) {
                    EventTimelineRepository2.instance = EventTimelineRepository2(c)
                }
            }
        }
        val eventTimelineRepository2 = EventTimelineRepository2.instance!!

        if (EventTimelineRepository.instance == null) {
            synchronized(EventTimelineRepository::class.java) {
                if (EventTimelineRepository.instance == null) {
                    EventTimelineRepository.instance = EventTimelineRepository(c)
                }
            }
        }
        val eventTimelineRepository = EventTimelineRepository.instance!!

        val loadQuizzesFromStore = synchronized(eventTimelineRepository) {
            eventTimelineRepository.loadEventTimeline()
        }

        loadQuizzesFromStore
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CallbackObserver(
                    ConsumerAdapter(13, QuizStoreCallback(this)),
                    ErrorConsumerAdapter2(16, IgnoreErrorHandler.instance),
                    Functions.EMPTY_ACTION
                )
            )

        // quiz entries from the timeline, newest first
        var observeUpdates = synchronized(eventTimelineRepository2) {
            eventTimelineRepository2.fetchTimeline()
        }
        // Filtering happens before the switch to the main thread, so only the handler runs there.
        var result = observeUpdates.subscribeOn(Schedulers.io())
            .map { QuizEventFilter.instance(it) }
            .observeOn(AndroidSchedulers.mainThread())

        result.subscribe(
            ConsumerAdapter(5, QuizLoadHandler(this)),
            ErrorConsumerAdapter(5, RequestErrorHandler(this))
        )
    }
}
