/*
 * Provides a Boolean stream that loads a user's lineup prediction for a match. With a missing
 * token or empty uuid, or with no profile repository, it emits false and completes. Otherwise it
 * subscribes to the profile repository's lineup on the io scheduler, delivering on the main thread
 * to load and failure handlers that share the emitter. Independently of that branch, it resolves a
 * user id from preferences and, when the match has a legacyId, asks the lineup repository for an
 * auth token through LineupPredictionFetcher.
 */
package app.feed

import app.callbacks.ErrorConsumerAdapter
import rx.observer.CallbackObserver
import app.ui.media.AppPreferences
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class MatchSubscription(
    private val accessToken: String?,
    private val userUuid: String,
    private val owner: LineupPredictionManager,
    private val userId: String,
    private val match: Match?
) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val uuid = userUuid
        val owner = owner
        val userId = userId
        val token = accessToken

        // An empty uuid counts like a missing token; refreshState runs only in this branch, not
        // when the repository is missing.
        if (token == null || uuid.isEmpty()) {
            owner.refreshState()
            emitter.onNext(false)
            emitter.onComplete()
        } else {
            val repo = owner.profileRepository
            if (repo != null) {
                val lineup = repo.observeLineup(token, userId)

                val ioSched = Schedulers.io()
                val obs = lineup.subscribeOn(ioSched).observeOn(AndroidSchedulers.mainThread())

                val onNext = ErrorConsumerAdapter(11, PredictionLoadHandler(owner, emitter))
                val onError = ErrorConsumerAdapter(10, PredictionFailureHandler(owner, emitter))
                // When the lineup source completes, the emitter completes too.
                val onComplete = EmitterCompletion(emitter, 0)
                obs.subscribe(CallbackObserver(onNext, onError, onComplete))
            } else {
                emitter.onNext(false)
                emitter.onComplete()
            }
        }

        // Fall back to the stored user uuid when no user id is saved
        val legacyId = match?.matchInfo?.legacyId
        val appCtx = owner.context
        var primaryUserId = AppPreferences.getString2(appCtx?.applicationContext, "user_id")
        val secondId = AppPreferences.getString2(appCtx?.applicationContext, "user_uuid")
        // If both preference values hold the sentinel, the id becomes empty and the stored uuid is
        // cleared, which skips the token fetch below.
        if (primaryUserId == "none_1@") {
            if (secondId != "none_1@") {
                primaryUserId = secondId
            } else {
                primaryUserId = ""
                AppPreferences.putString2(appCtx?.applicationContext, "user_uuid", "")
            }
        }

        if (legacyId != null && primaryUserId.isNotEmpty()) {
            val repo2 = owner.lineupRepository
            if (repo2 != null) {
                repo2.fetchAuthToken(
                    LineupPredictionFetcher(owner, legacyId, primaryUserId, primaryUserId)
                )
            }
        }
    }
}
