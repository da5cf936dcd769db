/*
 * Loads a user's score prediction for a match and turns it into an integer state published on
 * predictionState. loadMatchPredictions merges one TaskDispatcher source with one MatchUserSource
 * and reports on the returned LiveValue whether either emitted true. MatchUserSource stores the
 * fetched prediction and then calls updatePredictionState, which reads prediction and
 * hasLegacyPrediction. The score prediction repository and the auth provider are process-wide
 * shared instances created on first use.
 */
package app.feed

import android.content.Context
import app.prediction.ScorePredictionRepository
import app.ui.media.AppPreferences
import dispatch.TaskDispatcher
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import subjects.LiveValue
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

/* Loads the user's predictions for a match and tracks the prediction state. */
class MatchPredictionRepository(val context: Context?) {
    interface PredictionListener {
        fun onSuccess()
        fun onError()
    }
    var hasLegacyPrediction = false
    /**
     * Double-checked creation of the shared repository; if none exists yet, context must be
     * non-null or context!! throws.
     */
    val predictionRepo: ScorePredictionRepository? = run {
        if (ScorePredictionRepository.instance == null) {
            synchronized(ScorePredictionRepository::class.java) {
                if (ScorePredictionRepository.instance == null) {
                    ScorePredictionRepository.instance = ScorePredictionRepository(context!!)
                }
            }
        }
        ScorePredictionRepository.instance
    }
    /**
     * Same pattern for the shared token provider, passing the context as it is.
     */
    val authProvider: AuthTokenProvider? = run {
        if (AuthTokenProvider.instance == null) {
            synchronized(AuthTokenProvider::class.java) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = AuthTokenProvider(context)
                }
            }
        }
        AuthTokenProvider.instance
    }
    var match: Match? = null
    var prediction: ScorePredictionData? = null
    val predictionState = LiveValue<Int>()


    // hasLegacyPrediction is whether the match still takes predictions (TaskDispatcher 3): 3 a
    // prediction still open (edit), 2 a prediction locked in, 1 open with none yet (make), 0 hidden
    fun updatePredictionState() {
        val hasFyptPrediction = prediction != null
        prediction?.getOutcome()
        // Example: a stored prediction with hasLegacyPrediction false gives 2; no prediction with
        // it true gives 1.
        val state = if (hasFyptPrediction && hasLegacyPrediction) 3
        else if (hasFyptPrediction && !hasLegacyPrediction) 2
        else if (!hasFyptPrediction && hasLegacyPrediction) 1
        else 0

        predictionState.onNext(state)
    }


    /**
     * Returns at once; the LiveValue later gets one Boolean followed by completion, or only an
     * error.
     */
    fun loadMatchPredictions(match: Match?): LiveValue<Boolean> {
        val allPredictions = LiveValue<Boolean>()
        val observables = ArrayList<Observable<Boolean>>(0)
        observables.clear()
        val match0 = Observable.create<Boolean>(TaskDispatcher(3, match, this) as ObservableOnSubscribe<Boolean>)
        match0.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
        observables.add(match0)


        val legacyId: String? = match?.getMatchInfo()?.getLegacyId()


        val sp_mobile=AppPreferences.getString2(context?.applicationContext, "user_id")
        val uuid = AppPreferences.getString2(context?.applicationContext, "user_uuid")
        // Without a stored user id the UUID is used instead
        val mobile=if(sp_mobile== "none_1@"){
            if(uuid!= "none_1@") uuid
            else{
                // When neither id is stored, the stored UUID becomes an empty string and the empty
                // id makes MatchUserSource skip the fetch.
                AppPreferences.putString2(context?.applicationContext, "user_uuid","")
                ""
            }
        }
        else sp_mobile
        // The chosen id fills both the uuid and the user id parameters.
        val match1 = Observable.create<Boolean>(MatchUserSource(legacyId, mobile,this,mobile,match))
        match1.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
        observables.add(match1)

        var anySucceeded = false
        // With delayErrors true, both sources run to their end before any error reaches this
        // observer.
        Observable.fromIterable(observables).flatMap({ it }, true).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
                anySucceeded = false
            }

            override fun onNext(t: Boolean) {
                // Example: true from one source and false from the other still gives true.
                anySucceeded = anySucceeded || t
            }

            override fun onError(e: Throwable) {

               // The error is forwarded to allPredictions, whether or not it is observed yet.
               allPredictions.onError(e)
            }

            override fun onComplete() {
                allPredictions.onNext(anySucceeded)
                allPredictions.onComplete()
            }
        })
        return allPredictions
    }

}
