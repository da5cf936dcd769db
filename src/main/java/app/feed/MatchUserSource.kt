/*
 * Rx source that loads the current user's stored score prediction into MatchPredictionRepository
 * and emits whether one arrived, then separately asks for an auth token whose answer goes to a
 * ScorePredictionSubmitter. Every path of the first part calls updatePredictionState before
 * completing, so the state is refreshed even when the fetch fails or is skipped. The second part
 * recomputes the user id from preferences and runs whatever the first part's outcome.
 */
package app.feed

import app.ui.media.AppPreferences
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

class MatchUserSource(
    private val legacyId: String?,
    private val userUuid: String,
    private val repository: MatchPredictionRepository,
    private val userId: String,
    private val match: Match?
) :
    ObservableOnSubscribe<Boolean> {
    override fun subscribe(observableEmitter: ObservableEmitter<Boolean>) {
        // A fetch needs a legacy id and a non-empty user id; otherwise false is emitted and the
        // source completes at once.
        if (legacyId != null && userUuid.isNotEmpty()) {
            val predictionRepo = repository.predictionRepo
            if (predictionRepo != null) {
                predictionRepo.fetchPrediction(legacyId, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(CallbackObserver({
                        // Each prediction received is stored and reported as true; ActionRunnable2
                        // with id 1 refreshes the state and completes on completion.
                        repository.prediction = it
                        observableEmitter.onNext(true)
                    }, {
                        // A fetch error is turned into false instead of an error, so the merge in
                        // loadMatchPredictions still completes normally.
                        repository.updatePredictionState()
                        observableEmitter.onNext(false)
                        observableEmitter.onComplete()
                    }, ActionRunnable2(1, repository, observableEmitter)))
            } else {
                repository.updatePredictionState()
                observableEmitter.onNext(false)
                observableEmitter.onComplete()
            }
        } else {
            repository.updatePredictionState()
            observableEmitter.onNext(false)
            observableEmitter.onComplete()
        }



        val matchLegacyId = match?.getMatchInfo()?.getLegacyId()
        val sp_mobile=AppPreferences.getString2(repository.context?.applicationContext, "user_id")
        val uuid = AppPreferences.getString2(repository.context?.applicationContext, "user_uuid")
        // Without a stored user id the UUID is used instead
        val mobile=if(sp_mobile== "none_1@"){
            if(uuid!= "none_1@") uuid
            else{
                AppPreferences.putString2(repository.context?.applicationContext, "user_uuid","")
                ""
            }
        }
        else sp_mobile

        if (matchLegacyId != null && mobile.isNotEmpty()) {
            repository.authProvider?.fetchAuthToken(
                ScorePredictionSubmitter(
                    repository,
                    matchLegacyId,
                    mobile,
                    mobile
                )
            )
        }
    }
}
