/*
 * Binds a poll card's data into its views: title, age, a countdown to expiry, one
 * WbaPollCardElement per choice, and the sponsor and call-to-action blocks. The constructor
 * fetches a shared ContextScopedCache. bindPoll registers a PollRepository per poll id in that
 * cache, then looks the repository up again to decide whether the poll is active. Active polls
 * query the local database for this user's vote and closed polls for stored votes; both push
 * results through a LiveValue to the PollResultsListener. updateResults then paints those results
 * onto the choice elements by matching choice ids.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.auth.ErrorConsumerAdapter2
import app.callbacks.ConsumerAdapter
import app.countdown.DateTimeUtils
import app.feed.ContextScopedCache
import app.feed.PollLoadErrorHandler
import app.feed.PollLoadRetryAction
import app.feed.PollRepository
import app.feed.PollVoteCallback2
import app.feed.PollVoteHandler
import app.feed.VoteCompleteHandler
import app.feed.VoteErrorHandler
import app.clicks.FixtureActionClickListener
import io.reactivex.Maybe
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntityAndVote
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote
import io.reactivex.internal.functions.Functions
import rx.observer.CallbackObserver
import subjects.LiveValue
import app.reactive.subscribe
import app.ui.media.AppPreferences
import app.ui.media.ImageLoader
import kotlin.jvm.internal.Ref
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollData
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.cylavio.wba_widgets.WbaPollCardElement
import uk.co.tribehive.fli.cardiff.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

internal class PollBinder(val context: Context) {

    /**
     * Shared cache of PollRepository objects keyed by poll id, with its own lock and context;
     * assigned once in init.
     */
    private val repository: ContextScopedCache

    init {
        // Double-checked creation of the shared cache; the creator is released once used
        val holder = ContextScopedCache.holder
        // Reads without locking first; the check is repeated inside the lock so that two threads
        // racing here create only one instance.
        var instance = holder.instance
        if (instance == null) {
            synchronized(holder) {
                instance = holder.instance
                if (instance == null) {
                    // A creator must be set while no instance exists, or the !! throws; it is
                    // cleared after use because it is never needed again.
                    val creator = holder.creator!!
                    instance = creator.invoke(context)
                    holder.instance = instance
                    holder.creator = null
                }
            }
        }
        repository = instance as ContextScopedCache
    }


    /**
     * Must run on a thread with a Looper, because Handler() below binds to the calling thread.
     * Throws if the card's nid is null.
     */
    fun bindPoll(card: FieldCcContentReference, callback: PollRepository.PollResultsListener, title: LabelView?, thumbImage: ImageView, date: LabelView, spinner: View, containerChoices: LinearLayout,
                 expireText: LabelView, sponsorContainer: View) {

        // Copies the card's poll fields into a fresh PollData, which the cached PollRepository
        // will own.
        val data = PollData()
        data.pollResults = card.pollResults
        data.changed = card.changed
        data.fieldCcPollsExpireTime = card.fieldCcPollsExpireTime
        data.fieldCcStatus = card.fieldCcStatus
        data.title = card.title
        data.fieldCcPollsChoices = card.fieldCcPollsChoices
        data.created = card.created
        data.fieldDisplayTitle = card.fieldDisplayTitle
        data.changed = card.changed
        data.nid = card.nid

        val key: Long = data.nid!!
        // First bind wins: a repository already cached for this nid is kept, so newer card data
        // for the same poll is not stored here.
        synchronized(repository.lock) {
            if (!repository.cache.containsKey(key)) {
                repository.cache.put(key, PollRepository(repository.context, data))
            }
        }

        val pollId = card.nid
        if (title != null) {
            title.text = card.title
        }
        date.text = DateTimeUtils.formatEpochAgo(card.created)


        val epoch = card.fieldCcPollsExpireTime
        // A null expiry gives empty text; otherwise the timestamp, in seconds, is compared against
        // now in the device's zone.
        val expiry = if (epoch == null) {
            ""
        } else {
            val deadlineMillis = epoch * 1000
            val dateNow = LocalDateTime.now()
            val nowMillis = dateNow.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val deadlineDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(deadlineMillis), ZoneId.systemDefault())
            // At the exact deadline the poll is not yet ended and shows "0 Secs remaining".
            val ended = dateNow.isAfter(deadlineDate)
            if (!ended) {
                val timeRemainingSec = (deadlineMillis - nowMillis) / 1000

                // Uses the smallest unit whose limit holds and floors the count: 45 s gives "45
                // Secs remaining", 3600 gives "60 Mins remaining", 5400 gives "1 Hour remaining",
                // and 90000 gives "1 Day remaining".
                if (timeRemainingSec <= 60) {
                    "${timeRemainingSec} Secs remaining"
                } else if (timeRemainingSec <= 3600) {
                    val nominal = (timeRemainingSec / 60).toInt()
                    val unit = if (nominal == 1) " Min remaining" else " Mins remaining"
                    "$nominal$unit"
                } else if (timeRemainingSec <= 24 * 3600) {
                    val nominal = (timeRemainingSec / 3600).toInt()
                    val unit = if (nominal == 1) " Hour remaining" else " Hours remaining"
                    "$nominal$unit"
                } else {
                    val nominal = (timeRemainingSec / (24 * 3600)).toInt()
                    val unit = if (nominal == 1) " Day remaining" else " Days remaining"
                    "$nominal$unit"
                }
            } else "Poll Ended"
        }
        expireText.text = expiry


        val pollIdLong = pollId!!.toLong()
        val pollChoices = card.fieldCcPollsChoices
        // Clears choice elements from an earlier bind so that a reused layout doesn't accumulate
        // duplicates.
        containerChoices.removeAllViews()

        val uiHandler = Handler()
        var element: WbaPollCardElement
        val context: Context = containerChoices.context
        // The repository cached for this id decides the state, and it may hold older data than
        // this card; if none is cached, the poll is treated as not active.
        val pollRepository: PollRepository? = repository.findCached(pollIdLong)
        val active = pollRepository?.pollData
                ?.fieldCcStatus

        // Only the exact status "active" enables voting; null or any other value takes the closed
        // branch.
        val isActive = active == "active"

        for (i in pollChoices.indices) {
            val pollChoice = pollChoices[i]
            // Runs once per choice: each pass builds an element and starts its own database query
            // and results subject, so three choices mean three lookups.
            element = WbaPollCardElement(context)
            // updateResults uses this choice id to match results to elements.
            element.choice_id = pollChoice.id
            element.setTitle(pollChoice.fieldCcPollLabel)
            val emptyAction = Functions.EMPTY_ACTION

            if (isActive) {
                // The runnable is wrapped in a shared reference so that PollVoteCallback and the
                // click setup it posts see the same instance.
                val ref = Ref.ObjectRef<DeferredPostRunnable>()
                ref.element = DeferredPostRunnable(uiHandler, spinner)
                val pollVoteCallback = PollVoteCallback(uiHandler, element, spinner, this, pollIdLong, pollChoice, callback, ref)
                repository.findCached(pollIdLong)?.let { poll ->
                    val subject = LiveValue<List<PollResult>>()

                    // Resolves the user id: if user_id reads as "none_1@", user_uuid is tried; if
                    // that is also "none_1@", user_uuid is reset to empty and the empty string is
                    // used.
                    var userId = AppPreferences.getString2(poll.context?.applicationContext, "user_id")
                    if (userId == "none_1@") {
                        userId = AppPreferences.getString2(poll.context?.applicationContext, "user_id")
                        val uuid = AppPreferences.getString2(poll.context?.applicationContext, "user_uuid")

                        if (userId == "none_1@") {
                            if (uuid != "none_1@") {
                                userId = uuid
                            } else {
                                AppPreferences.putString2(poll.context?.applicationContext, "user_uuid", "")
                                userId = ""
                            }
                        }

                    }

                    val pollCache = poll.pollCache
                    if (pollCache != null) {
                        // Queries this user's vote for the poll off the main thread. Error, empty
                        // completion and success each go to a handler wrapping pollVoteCallback,
                        // and the success handler gets the subject to publish results into.
                        val request = pollCache.database.pollDao().getPollWithVote(userId, poll.pollId) as Maybe<PollEntityAndVote>
                        subscribe(
                                request.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),
                                VoteErrorHandler(pollVoteCallback),
                                VoteCompleteHandler(pollVoteCallback),
                                PollVoteHandler(poll, userId, subject, pollVoteCallback)
                        )
                    }

                    // Active-poll results are observed on AndroidSchedulers.mainThread(), while the closed
                    // branch observes on the main thread.
                    subject.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CallbackObserver(ConsumerAdapter(28, ListForwarder(callback)), ErrorConsumerAdapter2(28, IgnoreErrorAction), emptyAction))
                }

            } else {


                // Closed polls never show the spinner, and they load stored votes instead of the
                // user's own vote.
                spinner.visibility = View.GONE

                repository.findCached(pollIdLong)?.let { poll ->
                    val subject = LiveValue<List<PollResult>>()
                    val pollCache = poll.pollCache
                    if (pollCache != null) {
                        // Loads stored votes by poll id; the error, retry and success handlers all
                        // publish into the same subject.
                        val request = pollCache.database.pollDao().getVotesByPollId(poll.pollId) as Maybe<PollVote>
                        subscribe(
                                request.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),
                                PollLoadErrorHandler(poll, subject),
                                PollLoadRetryAction(poll, subject),
                                PollVoteCallback2(poll, subject)
                        )
                    }

                    // Results reach the listener through ContestantListCallback, and errors go to
                    // LogErrorHandler.
                    subject.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CallbackObserver(ForwardingConsumer(0, ContestantListCallback(callback) as Function1<Any, Unit>), ConsumerAdapter(1, LogErrorHandler), emptyAction))
                }
            }
            containerChoices.addView(element)
        }


        val verticalLinearLayout = sponsorContainer
        // Any of these lookups can return null when the layout lacks the id, which is why the
        // calls below are null-safe.
        val sponerImageView = verticalLinearLayout.findViewById<ImageView>(R.id.iw_sponsor)
        val ctaSummary = verticalLinearLayout.findViewById<LabelView>(R.id.lv_cta_summary)
        val ctaGoTo: TextView? = verticalLinearLayout.findViewById<LabelView>(R.id.lv_button_cta)
        val ctaHeading: TextView? = verticalLinearLayout.findViewById<LabelView>(R.id.lv_cta_heading)

        val ctaHeadingContainer = verticalLinearLayout.findViewById<View>(R.id.container_cta_heading)
        val ctaGoToContainer = verticalLinearLayout.findViewById<View>(R.id.container_button_cta)

        val sponsor = card.fieldCcSponsor
        // The sponsor image shows only when every link down to the 640x360 URI is present;
        // otherwise it is hidden.
        sponsor?.fieldCcSponsorMedia?.fieldMediaCcSponsor?.uriCc640x360?.let { mediaUrl ->
            sponerImageView?.visibility = View.VISIBLE
            ImageLoader.loadImage(sponerImageView, mediaUrl, R.drawable.ic_image_placeholder2, null, null)
        } ?: run {
            sponerImageView?.visibility = View.GONE
        }


        card
                .fieldCcCta
                ?.let { cta ->
                    if ((cta.uri == null) || (cta.uri?.length == 0) || (cta.title == null) || (cta.title?.length == 0)) {
                        // A missing or empty uri or title hides the button and replaces its
                        // listener with an empty one, so a reused view keeps no earlier action.
                        ctaGoToContainer?.visibility = View.GONE
                        ctaGoToContainer?.setOnClickListener { }
                    } else {
                        ctaGoToContainer?.visibility = View.VISIBLE
                        ctaGoTo?.text = cta.title
                        ctaGoToContainer?.setOnClickListener(FixtureActionClickListener(3, this, cta))
                    }
                } ?: run {
            // With no cta at all, the container is hidden but its earlier click listener is left
            // in place.
            ctaGoToContainer?.visibility = View.GONE
        }

        // The summary and the heading show whenever they are non-null, even when empty.
        card
                .fieldCcCtaSummary
                ?.let { summary ->
                    ctaSummary?.text = summary
                    ctaSummary?.visibility = View.VISIBLE
                } ?: run {
            ctaSummary?.visibility = View.GONE
        }

        card
                .fieldCcCtaHeading
                ?.let { heading ->
                    ctaHeadingContainer?.visibility = View.VISIBLE
                    ctaHeading?.text = heading
                } ?: run {
            ctaHeadingContainer?.visibility = View.GONE
        }

    }


    companion object {
        /**
         * Expects every child to be a WbaPollCardElement; any other child makes the cast throw
         * ClassCastException.
         */
        fun updateResults(linearLayout: LinearLayout, results: List<PollResult>, showText: Boolean) {
            // Indexes results by id; when ids repeat, the later result wins.
            val resulsrMap: Map<Long?, PollResult> = results.map { it.id to it }.toMap()
            for (i in 0 until linearLayout.childCount) {
                val view = linearLayout.getChildAt(i) as WbaPollCardElement
                val choiceId = view.choice_id
                val pollResult = if (resulsrMap.containsKey(choiceId)) {
                    resulsrMap[choiceId]
                } else {
                    null
                }
                // Choices with no result show 0% and no tick. For example, a result with id 5,
                // percentage 40 and a non-null user_choice_id gives the element tagged 5 a tick, a
                // progress of 40 and the text "40%".
                var percentage = 0
                var userSelection = false
                if (pollResult != null) {
                    percentage = pollResult.percentage
                    userSelection = pollResult.user_choice_id != null
                }
                view.setTick(userSelection)
                view.setProgress(percentage, showText)
                view.setVotePercentage("$percentage%")
            }

        }
    }
}
