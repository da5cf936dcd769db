/*
 * Prepares poll results for display and submits votes. computePercentages fills each result's
 * rounded share of all votes, markUserChoice flags the chosen result, and loadResults applies both
 * to the poll's own results before publishing them. submitVote runs PollFetchSubscribe on the io
 * scheduler and delivers recomputed results on the main thread. Creating a repository for an
 * active poll adds its id to the shared poll cache's pending collection under that cache's lock.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import app.prediction.PollFetchSubscribe
import app.prediction.PollRepository as PredictionPollRepository
import network.api.ResponseCallback
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollData
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote
import kotlin.math.roundToInt
import subjects.LiveValue
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class PollRepository(val context: Context,val pollData:PollData) {
    companion object{
        /**
         * Updates the list's items in place, rounding each share separately, so they need not sum
         * to 100: votes 1, 1, 1 give 33 each; a zero total leaves every percentage at 0.
         */
        @JvmStatic
        fun computePercentages(list:List<PollResult>){
            val results=ArrayList<Int>(list.size)
            for(result in list)
                results.add(result.votes)
            val totalVotes =results.sum()
            for(i in list.indices){
                val votes = list[i].votes.toDouble()
                val total = totalVotes.toDouble()
                var percentage = 0.0
                if (votes != 0.0 && total != 0.0) {
                    percentage = votes / total * 100
                }
                list[i].percentage = percentage.roundToInt()
            }
        }
        /**
         * Sets user_choice_id on the first result whose id equals the choice; a null choice or no
         * matching id changes nothing.
         */
        @JvmStatic
        fun markUserChoice(userChoiceId:Long?,list:List<PollResult>){
            if(userChoiceId !=null){
                for(result in list){
                    if(result.id==userChoiceId){
                        result.user_choice_id=userChoiceId
                        break
                    }
                }
            }
        }

    }

    /**
     * Does nothing when the poll has no results; without a vote the results are published with no
     * user choice marked.
     */
    fun loadResults(pollVote: PollVote?,resultBehaviorSubject: LiveValue<List<PollResult>>){
        pollData.getPollResults()?.let { pollResults ->
            computePercentages(pollResults)
            pollVote?.let {
                markUserChoice(pollVote.choice_id,pollResults)
            }
            resultBehaviorSubject.onNext(pollResults)

        }
    }
    /**
     * Double-checked creation of the shared poll cache from this context.
     */
    val pollCache: PredictionPollRepository? = run {
        if (PredictionPollRepository.instance == null) {
            synchronized(PredictionPollRepository::class.java) {
                if (PredictionPollRepository.instance == null) {
                    PredictionPollRepository.instance = PredictionPollRepository(context)
                }
            }
        }
        PredictionPollRepository.instance
    }
    private val authProvider: AuthTokenProvider? = run {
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
     * Does nothing when no poll cache exists; an entity without results sends nothing to
     * resultsListener, and onDone is called by PollResultCallback on a response and by the error
     * branch.
     */
    @SuppressLint("CheckResult")
    fun submitVote(nid: Long, choiceId: Long, user_id: String,userUuid:String?, token: String?,resultsListener: PollResultsListener?,completionListener: VoteCompletionListener?){
        val poll = pollCache
        if (poll != null) {
            val voteSource = Observable.create<PollEntity>(PollFetchSubscribe(poll,PollResultCallback(completionListener), token, nid, choiceId, userUuid, user_id))
            voteSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackObserver<PollEntity>({ entity ->
                    val pollResults = entity?.getPollResults()
                    if (pollResults != null) {
                        computePercentages(pollResults)
                        resultsListener?.onResults(pollResults,true)
                    }
                }, { completionListener?.onDone() }, Functions.EMPTY_ACTION))
        }
    }
    interface PollResultsListener{
        fun onResults(results:List<PollResult>,refreshed:Boolean)
    }
    interface VoteCompletionListener{
        fun onDone()
    }
    interface PollSubmitListener{
        fun onSubmitSuccess()
        fun onSubmitError()
    }

    /**
     * Response callback that calls onDone whatever the response or its status code.
     */
    class PollResultCallback (private val completionListener: VoteCompletionListener?): ResponseCallback{
        override fun onResponse(response: okhttp3.Response?) {
            if (response != null) {
                response.code
            }
            completionListener?.onDone()
        }
    }
    /**
     * Declared before the init block because property initialisers and init blocks run in
     * declaration order.
     */
    val pollId=pollData.nid.toLong()
    init {
        // equals on a null status gives false, so only a status of exactly "active" registers the
        // poll.
        if (pollData.getFieldCcStatus().equals("active") && pollCache != null) {
            synchronized(pollCache.lock) {
                pollCache.pending.add(pollId)
            }
        }
    }
}
