/*
 * Reads and submits a user's score prediction for a match using the local database and the
 * network. fetchPredictionCached concatenates the database read with a network fetch from
 * PredictionFetchSubscribe and relays both into a new BehaviorSubject. Callers therefore see the
 * stored value before the network one. submitScorePrediction wraps ScorePredictionSubmitter in an
 * Observable that runs on io and delivers on the main thread.
 */
package app.prediction

import android.annotation.SuppressLint
import android.content.Context

import app.fensatro.cache.PredictionCache

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

import network.api.ResponseCallback

import uk.co.cylavio.cardiff_database.CardiffDatabase

class ScorePredictionRepository(context: Context) : PredictionCache(context,1){
    val database: CardiffDatabase = CardiffDatabase.getDatabase(context)

    @SuppressLint("CheckResult")
    fun fetchPrediction(match_id: String, userId: String?): Observable<ScorePredictionData> {
        // The DAO result is read on io, observed on the main thread and turned into an Observable.
        // The cast fixes its item type as ScorePredictionData.
        return database.scorePredictionDao().findScorePrediction(match_id, userId).subscribeOn(Schedulers.io()) // Run on a background thread
                .observeOn(AndroidSchedulers.mainThread()).toObservable() as Observable<ScorePredictionData>
    }

    /**
     * Synchronized on the repository, so concurrent callers build their chains one at a time. The
     * subscriptions themselves still run later, on the schedulers set below.
     */
    @Synchronized
    @SuppressLint("CheckResult")
    fun fetchPredictionCached(match_id: String, user_id: String, competitionId: String?, accessToken: String?): BehaviorSubject<ScorePredictionData> {
        val gettingScoreExample = BehaviorSubject.create<ScorePredictionData>()
        val value: MutableList<Observable<ScorePredictionData>> = ArrayList(0)
        value.clear()
        value.add(fetchPrediction(match_id, user_id))
        val contentKey = this.predictionKey
        val fetcher = PredictionFetchSubscribe<ScorePredictionData>(this, contentKey, competitionId, match_id, accessToken, user_id, 1)
        val fetchingScoreResponse = Observable.create(fetcher)
        value.add(fetchingScoreResponse.subscribeOn(Schedulers.io()) // Run on a background thread
                .observeOn(AndroidSchedulers.mainThread()))
        // Observable.concat subscribes to the network fetch only after the database read
        // completes. If that read never completes, the fetch never starts.
        val listOfObs: Observable<ScorePredictionData> = Observable.concat(value)
        // The subject is returned at once. Values arrive in it later, as each source emits on the
        // main thread.
        listOfObs.subscribe(ScorePredictionObserver(gettingScoreExample))
        return gettingScoreExample
    }

    @SuppressLint("CheckResult")
    fun submitScorePrediction(match_id: String, user_id: String, competitionId: String?, accessToken: String?, homeScore: Int?, awayScore: Int?, winner: String, request: ResponseCallback?): Observable<ScorePredictionData> {
        val p = ScorePredictionSubmitter(this,homeScore,awayScore,winner,request,accessToken,match_id,competitionId,user_id)
        val c = Observable.create(p)
        return c.subscribeOn(Schedulers.io()) // Run on a background thread
                .observeOn(AndroidSchedulers.mainThread()) // Then, the main thread
    }

    /**
     * Copies every event into the subject. The Disposable is not kept, so this observer has no way
     * to cancel the chain.
     */
    class ScorePredictionObserver(val subject: BehaviorSubject<ScorePredictionData>): Observer<ScorePredictionData> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: ScorePredictionData) {
            subject.onNext(t)
        }

        /**
         * An error from the database read ends the concat here, before the network fetch is
         * subscribed.
         */
        override fun onError(e: Throwable) {
            subject.onError(e)
        }

        override fun onComplete() {
            subject.onComplete()
        }
    }

    companion object {
        @JvmField
        var instance: ScorePredictionRepository? = null
    }
}
