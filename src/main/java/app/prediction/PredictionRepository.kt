/*
 * Serves lineup predictions for one match and user from the local database and the API, and builds
 * the Observable that submits a new lineup. fetchLineupPrediction joins the stored read and a
 * PredictionFetchSubscribe network fetch with concat. It relays every event into a LiveValue
 * through LineupObserver. Database reads run on the io scheduler, and results are delivered on the
 * main thread.
 */
package app.prediction

import android.annotation.SuppressLint
import android.content.Context

import java.util.ArrayList

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

import uk.co.cylavio.cardiff_database.CardiffDatabase

import network.api.ResponseCallback
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import app.fensatro.cache.PredictionCache
import subjects.LiveValue
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer

class PredictionRepository
constructor(context: Context) : PredictionCache(context, 0) {
    val database: CardiffDatabase = CardiffDatabase.getDatabase(context)

    companion object {
        var instance: PredictionRepository? = null
    }

    // Reads the stored lineup for matchId and userId on the io scheduler and delivers it on the
    // main thread; a null userId is passed straight to the DAO.
    @SuppressLint("CheckResult")
    fun observeLineup(matchId: String, userId: String?): Observable<LineupPredictionData> = database.lineupPredictionDao().observeByMatchAndUser(matchId, userId).subscribeOn(
        Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable() as Observable<LineupPredictionData>

    // @Synchronized locks this repository only while the sources are built and subscribed; the
    // fetch itself runs later on the io scheduler, outside the lock.
    @SuppressLint("CheckResult")
    @Synchronized
    fun fetchLineupPrediction(matchId: String, userId: String, sourceId: String?, token: String?): LiveValue<LineupPredictionData> {
        val output = LiveValue<LineupPredictionData>()
        val sources = ArrayList<Observable<LineupPredictionData>>(0)
            .apply {
                clear()
                add(observeLineup(matchId, userId))
                // The stored read is added first and the network fetch second. The fetch is keyed
                // by predictionKey + matchId, so matchId "42" yields predictionKey followed by
                // "42". Kind 0 selects the lineup path.
                val fetch: Observable<LineupPredictionData> = Observable.create(PredictionFetchSubscribe<LineupPredictionData>(this@PredictionRepository, predictionKey + matchId, sourceId, matchId, token, userId, 0))
                add(fetch.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        }
        // concat subscribes to the network fetch only after the stored read completes, and an
        // error from either source ends the whole sequence.
        Observable.concat(sources)
            .subscribe(LineupObserver(output))
        return output
    }

    // Relays each event unchanged to the LiveValue returned by fetchLineupPrediction.
    class LineupObserver(private val subject: LiveValue<LineupPredictionData>) : Observer<LineupPredictionData> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(lineupPredictionData: LineupPredictionData) {
            subject.onNext(lineupPredictionData)
        }

        override fun onComplete() {
            subject.onComplete()
        }

        override fun onError(e: Throwable) {
            subject.onError(e)
        }
    }

    // This only builds the Observable. The lineup is submitted when the caller subscribes to it.
    @SuppressLint("CheckResult")
    fun createLineupPredictionObservable(matchId: String, userId: String, sourceId: String?, token: String?, lineup: List<Long>, formation: String, callback: ResponseCallback?): Observable<LineupPredictionData> {
        // Submitting uses the same io and main-thread scheduling as fetching.
        val observable = Observable.create(LineupPredictionSubmitter(this, lineup, formation, callback, token, matchId, sourceId, userId))
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
