/*
 * Holds the profile feed and, on construction, gets the shared FensaTroStore and starts the
 * profile condition checks in the background. checkAllConditions builds two Boolean sources, one
 * from ProfileRolesSource and one from DeferredSubscriber, and merges them. It folds their
 * emissions with AND into one value on a LiveValue, followed by completion. The constructor
 * discards that value, so callers that need it must call checkAllConditions themselves.
 */
package app.feed

import android.content.Context

import java.util.ArrayList
import java.util.HashMap

import app.push.TagDecoder
import app.prediction.FensaTroStore
import io.reactivex.internal.functions.Functions
import subjects.LiveValue
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Holds the user's FensaTro profile data and checks the profile conditions on creation.
 */
class FensaTroProfileRepository(context: Context) : TagDecoder() {

    companion object {
        /**
         * This class does not assign this field itself.
         */
        var instance: FensaTroProfileRepository? = null
    }

    /**
     * Loaded profile feed data
     */
    var profileFeed: ClubCastProfileFeed? = null

    /**
     * Both this field and preferences refer to the same FensaTroStore.instance object once init
     * runs.
     */
    val feedRepository: FensaTroStore

    val preferences: FensaTroStore

    val idsByKey: HashMap<String, List<String>>

    /**
     * Double-checked locking: the outer null test skips the lock once a store exists, and the
     * inner test stops two threads from both creating one.
     */
    init {
        if (FensaTroStore.instance == null) {
            synchronized(FensaTroStore::class.java) {
                if (FensaTroStore.instance == null) {
                    FensaTroStore.instance = FensaTroStore(context)
                }
            }
        }
        feedRepository = FensaTroStore.instance!!
        if (FensaTroStore.instance == null) {
            synchronized(FensaTroStore::class.java) {
                if (FensaTroStore.instance == null) {
                    FensaTroStore.instance = FensaTroStore(context)
                }
            }
        }
        preferences = FensaTroStore.instance!!
        idsByKey = HashMap()
        // The result is ignored here, so only side effects of the checks matter at construction.
        checkAllConditions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Runs both profile checks and emits true only if every check emitted true.
     */
    fun checkAllConditions(): LiveValue<Boolean> {
        val resultSubject = LiveValue<Boolean>()

        val sources = ArrayList<Observable<Boolean>>(0)
        sources.clear()

        // Both checks run on io and are merged
        val firstSource = Observable.create<Boolean>(ProfileRolesSource(this))
        sources.add(firstSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))

        val secondSource = Observable.create<Boolean>(DeferredSubscriber(this, 0) as ObservableOnSubscribe<Boolean>)
        sources.add(secondSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))

        // Starts true, so a run where neither source emits anything still reports true on
        // completion.
        var allCriteriaMet = true

        // Passing true as delayErrors lets the other source finish when one fails. The error
        // arrives only after both have ended, and onError then publishes false.
        Observable.fromIterable(sources)
            .flatMap(Functions.identity(), true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: Boolean) {
                    // Emissions of true and then false give false; once false, no later true can
                    // restore it.
                    allCriteriaMet = allCriteriaMet && result
                }

                override fun onComplete() {
                    resultSubject.onNext(allCriteriaMet)
                    resultSubject.onComplete()
                }

                // Any error means the conditions count as unmet.
                override fun onError(e: Throwable) {
                    resultSubject.onNext(false)
                    resultSubject.onComplete()
                }
            })
        return resultSubject
    }
}
