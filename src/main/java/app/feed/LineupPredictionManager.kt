/*
 * Holds lineup-prediction state for one match and publishes derived values through LiveValue
 * fields for observers. setMatch starts checkEntitlement, which merges a TaskDispatcher(2) source
 * with a MatchSubscription source and reports true if either says so. PredictionLoadHandler and
 * PredictionFailureHandler, which are given this manager, call setPredictionData and refreshState
 * to publish the state code and the lineup size. loadPlayerCards fetches the players for eventId
 * and filters or orders them by the predicted or actual lineup. The repositories used are
 * process-wide singletons created lazily under class locks.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import feed.items.PersonListItem
import app.callbacks.ConsumerAdapter
import app.ui.media.AppPreferences
import app.prediction.PredictionRepository
import io.reactivex.Observable
import dispatch.TaskDispatcher
import subjects.LiveValue
import io.reactivex.Observer
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LineupPredictionManager(val context: Context) {
    /**
     * Replaced only by non-null data in setPredictionData; read by refreshState, containsPlayer
     * and loadPlayerCards.
     */
    @JvmField
    var predictionData: LineupPredictionData? = null
    var isSubmitted = false
    @JvmField
    var match: Match? = null

    // shared instance, created on first use
    val profileRepository = run {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two racing threads from both constructing it.
        if (PredictionRepository.instance == null) {
            synchronized(PredictionRepository::class.java) {
                if (PredictionRepository.instance == null) {
                    PredictionRepository.instance = PredictionRepository(context)
                }
            }
        }
        PredictionRepository.instance
    }
    val lineupRepository = run {
        // Same double-checked lock, so all managers share one AuthTokenProvider.
        if (AuthTokenProvider.instance == null) {
            synchronized(AuthTokenProvider::class.java) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = AuthTokenProvider(context)
                }
            }
        }
        AuthTokenProvider.instance
    }
    /**
     * Receives the 0 to 3 state codes computed in refreshState.
     */
    val predictionLiveData: LiveValue<Int> = LiveValue()
    val lineupSizeLiveData: LiveValue<Int> = LiveValue()

    var competitionId: String = "442"
    /**
     * Passed as the key to getPlayers in loadPlayerCards.
     */
    val eventId: String = "594"

    @JvmField
    val countLiveData: LiveValue<Int> = LiveValue()

    /**
     * A null match keeps the previous match and skips the entitlement check, but the count is
     * reset to 0 either way. The entitlement result is subscribed with empty callbacks, so it is
     * discarded.
     */
    fun setMatch(match: Match?){
        if (match != null){
            this.match = match
            checkEntitlement(match).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { })
        }
        countLiveData.onNext(0)
    }

    fun refreshState() {
        val hasData = predictionData != null
        val hasOutcome = predictionData?.outcome != null

        // isSubmitted is whether the match still takes a lineup (TaskDispatcher 2). State codes: 3 =
        // a prediction still open (edit), 2 = a prediction locked in or an outcome present, 0 =
        // neither (hidden), 1 = open with none yet (make).
        val newState = when{
            hasData && isSubmitted && !hasOutcome -> 3
            hasData && !isSubmitted -> 2
            hasOutcome -> 2
            !hasData && !isSubmitted -> 0
            else -> 1
        }
        // publish once
        predictionLiveData.onNext(newState)
        // Size is published only when a lineup exists; otherwise observers keep the last size.
        val lineupSize = predictionData?.prediction?.lineup?.size
        if (lineupSize != null){
            lineupSizeLiveData.onNext(lineupSize)
        }
    }

    fun setPredictionData(data: LineupPredictionData?) {
        // Null is ignored, so earlier data survives a load that returned nothing.
        if (data != null){
            this.predictionData = data
            data.prediction?.lineup?.size?.let { n -> lineupSizeLiveData.onNext(n)}
        }
    }

    fun checkEntitlement(match: Match?): LiveValue<Boolean> {
        val finalEntLiveData = LiveValue<Boolean>()
        val list: MutableList<Observable<Boolean>> = ArrayList(0)
        list.clear()
        val predictionTask = TaskDispatcher(2, match, this)
        val predictionSource: Observable<Boolean> = Observable.create<Boolean>(predictionTask as ObservableOnSubscribe<Boolean>)
        predictionSource.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Both sources are collected in this list so they can be merged into a single result
        // below.
        list.add(predictionSource)

        val legacyId = match?.matchInfo?.legacyId

        // Same fallback as elsewhere: user_id unless it equals "none_1@", then user_uuid; failing
        // both, user_uuid is saved as empty and an empty id is used. The same value fills both id
        // arguments of MatchSubscription.
        var userId = AppPreferences.getString2(context.applicationContext,
            "user_id")
        val userUuid = AppPreferences.getString2(context.applicationContext,
            "user_uuid")
        if (userId != "none_1@"){
        } else if (userUuid != "none_1@") {
            userId = userUuid
        } else {
            AppPreferences.putString2(context.applicationContext,
                "user_uuid", "")
            userId = ""
        }

        val loaderSource: Observable<Boolean> = Observable.create<Boolean>(MatchSubscription(
            legacyId, userId, this, userId, match))
        loaderSource.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        list.add(loaderSource)
        var entitlementResult = false
        // entitled when any source reports true
        Observable.mergeDelayError(list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    // Resets the flag for each subscription, so a result from an earlier run
                    // cannot carry over.
                    entitlementResult = false
                }

                override fun onNext(value: Boolean) {
                    // Example: the prediction source emits false and the loader emits true, giving
                    // true. If no source emits at all, false is published on completion.
                    entitlementResult = entitlementResult || value
                }

                override fun onComplete() {
                    finalEntLiveData.onNext(entitlementResult)
                    finalEntLiveData.onComplete()
                }

                // Because of mergeDelayError, an error from one source is held until the other
                // finishes, and then only the error is delivered, with no true or false value.
                override fun onError(e: Throwable) {
                    finalEntLiveData.onError(e)
                }
            })

        return finalEntLiveData
    }

    fun containsPlayer(playerId: Long): Boolean {
        val lineup = predictionData?.prediction?.lineup
        if (lineup == null) return false
        // Linear scan of the predicted lineup; with no prediction the answer is false.
        return lineup.filter { it == playerId }.isNotEmpty()
    }

    @SuppressLint("CheckResult")
    fun loadPlayerCards(): LiveValue<List<PersonListItem>> {
        val playerCardsLiveValue = LiveValue<List<PersonListItem>>()

        val prediction = predictionData?.prediction?.lineup
        val outcomeLineup = predictionData?.outcome?.lineup
        // Only items of type 5 are used, and each is cast to PersonItem to match its
        // fieldCcLegacyId against the lineup ids.
        val onLoaded1: (List<PersonListItem>?) -> Unit = {
            val playerPositionCards = it!!.filter { item ->
                item.type == 5
            }
            if (outcomeLineup == null || outcomeLineup.isEmpty()) {
                // without a prediction the loaded list is passed on as it is
                var predictedPlayers: List<PersonListItem> = it
                if (prediction != null && prediction.isNotEmpty()) {
                    val matchedPlayers: MutableList<PersonListItem> = ArrayList()
                    // The result follows the order of the lineup, not the order of the loaded
                    // list. An id with no card adds nothing, and several cards with the same id
                    // are all added. For example, prediction [7, 3] yields card 7, then card 3.
                    prediction.forEach { fieldCcLegacyId ->
                        val playerCards = playerPositionCards.filter { playerCard ->
                            fieldCcLegacyId == (playerCard as PersonListItem.PersonItem).person?.fieldCcLegacyId?.toLong()
                        }
                        matchedPlayers.addAll(playerCards)
                    }
                    predictedPlayers = matchedPlayers
                }
                playerCardsLiveValue.onNext(predictedPlayers)
            } else {
                val sortedPlayers: MutableList<PersonListItem> = ArrayList()
                outcomeLineup.forEach { fieldCcLegacyId ->
                    val playerCards = playerPositionCards.filter { playerCard ->
                        fieldCcLegacyId == (playerCard as PersonListItem.PersonItem).person?.fieldCcLegacyId?.toLong()
                    }
                    sortedPlayers.addAll(playerCards)
                }
                if (prediction != null && prediction.isNotEmpty()){
                    //to color lineup from the prediction
                    sortedPlayers.forEach{ card ->
                        val id = (card as PersonListItem.PersonItem).person?.fieldCcLegacyId
                        id?.let {
                            if (prediction.contains(it.toLong())) {
                                card.position = 1
                            } else {
                                card.position = 2
                            }
                        }
                    }
                }
                playerCardsLiveValue.onNext(sortedPlayers)
            }
        }
        if (TeamPlayersRepository.instance == null) {
            synchronized(TeamPlayersRepository::class.java) {
                if (TeamPlayersRepository.instance == null) {
                    TeamPlayersRepository.instance = TeamPlayersRepository(context)
                }
            }
        }
        val repository = TeamPlayersRepository.instance!!
        // observeOn io means onLoaded1 and the emission to observers run on an io thread. The
        // error consumer is empty, so a failed load leaves the returned value without any
        // emission.
        repository.getPlayers(eventId).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ConsumerAdapter(
                    13,
                    onLoaded1
                ),
                ConsumerAdapter(12, { _: Throwable -> }))

        // Returned at once and filled later, when the players arrive.
        return playerCardsLiveValue
    }

    interface PredictionCallback {
        fun onNext()

        fun onComplete()

        fun onError()
    }
}
