/*
 * Binds a list of ViewItem entries to the cards of a match-centre RecyclerView: polls, lineup and
 * score predictors, livestream buttons, stats, scores with goals, lineup carousels and match info.
 * getItemViewType takes each item's resolveType() value, and the same integer picks the layout and
 * holder in onCreateViewHolder and the binding branch in onBindViewHolder, where the holder's item
 * is cast to the ViewItem subtype that branch expects. Every holder extends ItemViewHolder, which
 * stores the bound item and any Rx subscription started for it. Those subscriptions are disposed
 * on rebind and on recycle, so a late prediction result never lands in a reused view. The helper
 * binders are built once in init and shared by all bindings.
 */
package uk.co.fenvirel.matchcentre

import ui.ViewUtils
import app.countdown.DateTimeUtils
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import app.ui.ForwardingConsumer
import app.ui.HideOnErrorHandler
import app.ui.HideViewOnError
import app.ui.LineupStateHandler
import app.ui.LineupViewBinder
import app.ui.LiveStreamViewBinder
import app.ui.MatchStateUpdater
import app.ui.PartialScoreFactory
import app.ui.PollBinder
import app.ui.PredictionDialogHelper
import app.ui.StatsRowBuilder
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import io.reactivex.internal.functions.Functions
import app.ui.media.ImageLoader
import feed.items.ViewItem
import rx.observer.CallbackObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import scrolling.HeaderTitleScrollListener
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Goal
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

/**
 * The adapter reads the caller's list directly, so getItemCount and each bind see whatever the
 * list holds at that moment. The listener is used only when a lineup header is clicked.
 */
class MatchCentreAdapter constructor(val context: Context, val items: ArrayList<ViewItem>, @JvmField val listener: MatchcentreActivity.Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built once in init and shared by every scores and match-info bind. Its context is used to
     * inflate goal rows and resolve the tint colour, and its rowHelper builds crest URLs.
     */
    val viewBuilder: PartialScoreFactory
    val statsBuilder: StatsRowBuilder
    val livestreamBuilder: LiveStreamViewBinder
    internal val pollBuilder: PollBinder
    /**
     * Handler() with no arguments is tied to the Looper of the thread that constructs the adapter,
     * so the adapter must be built on a thread that has one, normally the main thread.
     */
    @JvmField
    val handler: Handler

    /**
     * Each binder gets the same Context as the adapter and is created before any bind can run.
     */
    init {
        viewBuilder = PartialScoreFactory(context)
        statsBuilder = StatsRowBuilder(context)
        livestreamBuilder = LiveStreamViewBinder(context)
        pollBuilder = PollBinder(context)
        handler = Handler()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every holder made by onCreateViewHolder subclasses ItemViewHolder, so this cast holds.
     * Disposing here stops a predictor stream from updating a view that is about to be reused.
     * Holders without a subscription have a null disposable and are skipped.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ItemViewHolder).disposable?.dispose()
    }

    /**
     * The returned integer must be one of the values handled in onCreateViewHolder and
     * onBindViewHolder. Any other value gets the empty layout and is hidden at bind time.
     */
    override fun getItemViewType(i: Int): Int {
        return items[i].resolveType()
    }

    /**
     * Types 2, 3 and 10 share one layout and LivestreamButtonViewHolder and differ only in how
     * they are bound. Any unlisted type falls to a plain ItemViewHolder over the empty layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        when (i) {
            22 -> {
                val inflate = LayoutInflater.from(group.context).inflate(R.layout.view_poll_item, group, false)
                return PollViewHolder(inflate)
            }
            21 -> {
                val inflate = LayoutInflater.from(group.context).inflate(R.layout.view_lineup_predictor_item, group, false)
                return LineupPredictorViewHolder(inflate)
            }
            20 -> return ScorePredictorViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_score_predictor_item, group, false))
            2 -> return LivestreamButtonViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_livestream_icon_text_button_item, group, false))
            10 -> return LivestreamButtonViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_livestream_icon_text_button_item, group, false))
            4 -> return LivestreamLoginViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_livestream_login_content_live, group, false))
            3 -> return LivestreamButtonViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_livestream_icon_text_button_item, group, false))
            1 -> return LivestreamNoLoginViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_livestream_no_login_nostream, group, false))
            8 -> return ScoresViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_bottomsheet_scores_container, group, false))
            5 -> return StatsViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_bottomsheet_matchcenter_stats, group, false))
            6 -> return LineupViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_bottomsheet_matchcenter_lineup, group, false))
            7 -> return MatchInfoViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_bottomsheet_matchcenter_linfo_item, group, false))
            else -> return ItemViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_empty_item, group, false))
        }
    }

    /**
     * The order matters. An earlier subscription is disposed before the new item is stored, so a
     * holder rebound without being recycled stops updating from its old item. The item is then set
     * before the switch, because each branch reads holder.item back and casts it. If an item's
     * subtype does not match what its view type's branch expects, the cast throws a
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as ItemViewHolder
        viewHolder.disposable?.dispose()
        viewHolder.item = items[i]
        // This is the type the holder was created with, so each branch's cast to a holder subclass
        // matches what onCreateViewHolder built for it.
        val itemViewType = viewHolder.itemViewType
        val itemView = viewHolder.view
        when (itemViewType) {
            22 -> {
                val i1 = viewHolder as PollViewHolder
                val item = i1.item as ViewItem.ReplayItem
                // The callback gets both the adapter and the holder, so poll results can be tied
                // back to this row.
                val pollResultCallback = PollResultCallback(this, i1)
                pollBuilder.bindPoll(
                    item.reference,
                    pollResultCallback,
                    i1.title,
                    i1.image,
                    i1.dateTime,
                    i1.spinnerContainer,
                    i1.choicesContainer,
                    i1.expireDateLabel,
                    i1.sponsorContainer
                )
            }
            21 -> {
                val lineupPredictorViewHolder = viewHolder as LineupPredictorViewHolder
                val item2 = lineupPredictorViewHolder.item as ViewItem.MatchItem
                // A new LineupViewBinder is built on every bind. Without a prediction repository,
                // the manager below stays null and the card is hidden.
                val lineupViewBinder = LineupViewBinder(context)
                val view = lineupPredictorViewHolder.mainContainer
                val match = item2.match
                val lineupPredictorRepository = lineupViewBinder.predictionRepository
                val lineupPredictionManager = lineupPredictorRepository?.forMatch(lineupViewBinder.context, match)
                // Match info and crests are bound before the subscription starts, so the static
                // part of the card shows while predictions load.
                LineupViewBinder.bindMatchInfo(view, match)
                lineupViewBinder.loadCrests(view, match)
                // The Disposable is captured through doOnSubscribe so the next bind or recycle can
                // cancel it. Emissions go to LineupStateHandler, and any error hides the container
                // through HideOnErrorHandler.
                if (lineupPredictionManager != null) {
                    // Subscribe in the background and deliver on the main thread
                    lineupPredictionManager.predictionLiveData
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { lineupPredictorViewHolder.disposable = it }
                            .subscribe(CallbackObserver(
                                ConsumerAdapter(27, LineupStateHandler(view, match, lineupViewBinder)),
                                ErrorConsumerAdapter(27, HideOnErrorHandler(view)),
                                Functions.EMPTY_ACTION))
                } else {
                    // With no prediction manager, the whole lineup predictor container is hidden.
                    view.setVisibility(View.GONE)
                }
            }
            20 -> {
                val scorePredictorViewHolder = viewHolder as ScorePredictorViewHolder
                val item3 = scorePredictorViewHolder.item as ViewItem.HighlightMatchItem
                // A new PredictionDialogHelper is built per bind. It supplies the repository,
                // context and image loader used below.
                val predictionDialogHelper = PredictionDialogHelper(context)
                val view2 = scorePredictorViewHolder.mainContainer
                val match2 = item3.match
                // The match is loaded only when a predictor repository exists. Otherwise the null
                // result leads to the GONE branch at the end.
                val matchPredictionRepository = if (predictionDialogHelper.predictorRepository != null) predictionDialogHelper.predictorRepository!!.loadMatch(
                    predictionDialogHelper.context,
                    match2
                ) else null
                // Both labels are looked up as nullable, and each one is set only if the layout
                // has it.
                val labelView = view2.findViewById<View>(R.id.lv_date) as LabelView?
                val labelView2 = view2.findViewById<View>(R.id.lv_venue) as LabelView?
                val matchInfo = if (match2 == null) null else match2.getMatchInfo()
                val value = DateTimeUtils.formatMatchDay(if (matchInfo == null) null else matchInfo!!.getLocalDateTime_UTC())
                labelView?.setText(value)
                // If match info, the venue or its long name is missing, str is null and the venue
                // label is set to an empty string.
                val str = if (matchInfo == null) null else matchInfo!!.getVenue()?.getLongName()
                // When no venue name is found, the venue label is cleared.
                if (labelView2 != null) {
                    labelView2.setText(str ?: "")
                }
                val imageView = view2.findViewById<View>(R.id.iw_crest_home) as ImageView?
                val imageView2 = view2.findViewById<View>(R.id.iw_crest_away) as ImageView?
                if (match2 != null) {
                    val matchInfo2 = match2.getMatchInfo()
                    // Each contestant's position decides which crest slot it fills. A null
                    // position becomes "", which matches neither branch, so that contestant is
                    // skipped. If two contestants share a position, the later one's crest is the
                    // one left loaded.
                    val contestant = if (matchInfo2 != null) matchInfo2.getContestant() else null
                    if (contestant != null) {
                        for (contestantItem in contestant) {
                            var position = contestantItem.position
                            if (position == null) {
                                position = ""
                            }
                            val imageLoader = predictionDialogHelper.imageLoader
                            if (position == "home") {
                                // The fallback crest drawable is passed in case the URL is missing
                                // or fails to load.
                                ImageLoader.loadImage(imageView, imageLoader.getCrestUrlForContestant(contestantItem, null), R.drawable.ic_fall_back_crest_tiny_padding, null, null)
                            } else if (position == "away") {
                                ImageLoader.loadImage(imageView2, imageLoader.getCrestUrlForContestant(contestantItem, null), R.drawable.ic_fall_back_crest_tiny_padding, null, null)
                            }
                        }
                    }
                }
                // This follows the same pattern as the lineup predictor. State goes to
                // MatchStateUpdater with the helper, repository and match, and an error hides the
                // card through HideViewOnError wrapped in a ForwardingConsumer.
                if (matchPredictionRepository != null) {
                    // Subscribe in the background and deliver on the main thread
                    matchPredictionRepository.predictionState
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { scorePredictorViewHolder.disposable = it }
                            .subscribe(CallbackObserver(
                                ConsumerAdapter(29, MatchStateUpdater(view2, predictionDialogHelper, matchPredictionRepository, match2)),
                                ForwardingConsumer(1, HideViewOnError(view2) as Function1<Any, Unit>),
                                Functions.EMPTY_ACTION))
                } else {
                    view2.setVisibility(View.GONE)
                }
            }
            // This branch reads nothing from the item. Only the holder's three views are passed to
            // the binder.
            1 -> {
                val livestreamNoLoginViewHolder = viewHolder as LivestreamNoLoginViewHolder
                livestreamBuilder.bindNoStreamContent(livestreamNoLoginViewHolder.title, livestreamNoLoginViewHolder.description, livestreamNoLoginViewHolder.loginContainer)
            }
            // This branch needs a ReplaysItem. The binder receives both button containers along
            // with the item.
            4 -> {
                val livestreamLoginViewHolder = viewHolder as LivestreamLoginViewHolder
                val item5 = livestreamLoginViewHolder.item as ViewItem.ReplaysItem
                livestreamBuilder.bindAudioVideo(
                    livestreamLoginViewHolder.videoButtonContainer,
                    livestreamLoginViewHolder.audioButtonContainer,
                    livestreamLoginViewHolder.title,
                    livestreamLoginViewHolder.description,
                    livestreamLoginViewHolder.circleRed,
                    item5
                )
            }
            // Type 10 uses the full button holder plus a LiveStreamsFlagItem.
            10 -> {
                val livestreamButtonViewHolder = viewHolder as LivestreamButtonViewHolder
                val item6 = livestreamButtonViewHolder.item as ViewItem.LiveStreamsFlagItem
                livestreamBuilder.bindLiveStream(
                    livestreamButtonViewHolder.iconContainer,
                    livestreamButtonViewHolder.image,
                    livestreamButtonViewHolder.circleRed,
                    livestreamButtonViewHolder.line1,
                    livestreamButtonViewHolder.description,
                    livestreamButtonViewHolder.iconButton,
                    livestreamButtonViewHolder.labelInButton,
                    livestreamButtonViewHolder.circleRedInTitle,
                    livestreamButtonViewHolder.loginContainer,
                    item6
                )
            }
            // This uses the same holder as type 10 but a different binder, and needs a
            // ToggleFlagItem.
            2 -> {
                val livestreamButtonViewHolder2 = viewHolder as LivestreamButtonViewHolder
                livestreamBuilder.bindLoggedOutStream(
                    livestreamButtonViewHolder2.iconContainer,
                    livestreamButtonViewHolder2.image,
                    livestreamButtonViewHolder2.circleRed,
                    livestreamButtonViewHolder2.line1,
                    livestreamButtonViewHolder2.description,
                    livestreamButtonViewHolder2.iconButton,
                    livestreamButtonViewHolder2.labelInButton,
                    livestreamButtonViewHolder2.circleRedInTitle,
                    livestreamButtonViewHolder2.loginContainer,
                    livestreamButtonViewHolder2.item as ViewItem.ToggleFlagItem
                )
            }
            // This branch reads neither the item nor the image and circleRed views. Only the
            // remaining button views are passed.
            3 -> {
                val livestreamButtonViewHolder3 = viewHolder as LivestreamButtonViewHolder
                livestreamBuilder.bindLoggedOutAudioVideo(
                    livestreamButtonViewHolder3.iconContainer,
                    livestreamButtonViewHolder3.line1,
                    livestreamButtonViewHolder3.description,
                    livestreamButtonViewHolder3.iconButton,
                    livestreamButtonViewHolder3.labelInButton,
                    livestreamButtonViewHolder3.circleRedInTitle,
                    livestreamButtonViewHolder3.loginContainer
                )
            }
            // The article list from an ArticleListItem is handed to statsBuilder, which fills
            // contentContainer.
            5 -> {
                val statsViewHolder = viewHolder as StatsViewHolder
                val articles = (statsViewHolder.item as ViewItem.ArticleListItem).articles
                statsBuilder.addStatRows(statsViewHolder.contentContainer, articles)
            }
            // The container is cleared first, so rebinding a reused holder does not stack rows
            // from the previous match. When the match or its liveData is null, the container is
            // left empty.
            8 -> {
                val scoresViewHolder = viewHolder as ScoresViewHolder
                val match2 = (scoresViewHolder.item as ViewItem.MatchStatsItem).match
                val linearLayout = scoresViewHolder.contentContainer
                linearLayout.removeAllViews()
                if (match2 != null) {
                    if (match2.liveData != null) {
                        val liveData = match2.liveData
                        // Goals default to an empty list, so the size checks below work when
                        // liveData has no goal list.
                        var arrayList: List<Goal> = ArrayList(0)
                        val contestant = if (match2.matchInfo != null && match2.matchInfo.contestant != null) match2.matchInfo.contestant else null
                        val scores = if (liveData.matchDetails != null && liveData.matchDetails.scores != null) liveData.matchDetails.scores else null
                        if (liveData.goal != null) {
                            arrayList = liveData.goal
                        }
                        // Nothing is added unless there is a scores object or at least one goal.
                        if (scores != null || arrayList.size != 0) {
                            if (scores != null) {
                                // Each partial score row is added only when that period exists, in
                                // the order HT, FT, ET, then the "PT" row for penalties. For
                                // example, a match with only ht and ft scores gets two rows, HT
                                // above FT.
                                if (scores.ht != null) {
                                    linearLayout.addView(viewBuilder.createPartialScoreView(scores.ht.home, scores.ht.away, "HT"))
                                }
                                if (scores.ft != null) {
                                    linearLayout.addView(viewBuilder.createPartialScoreView(scores.ft.home, scores.ft.away, "FT"))
                                }
                                if (scores.et != null) {
                                    linearLayout.addView(viewBuilder.createPartialScoreView(scores.et.home, scores.et.away, "ET"))
                                }
                                if (scores.pen != null) {
                                    linearLayout.addView(viewBuilder.createPartialScoreView(scores.pen.home, scores.pen.away, "PT"))
                                }
                            }
                            // Goal rows come after the score rows, one inflated row per goal in
                            // list order.
                            if (arrayList.size > 0) {
                                // Crest URL per contestant id, used for each goal row
                                val hashMap = HashMap<String, String?>(0)
                                // Without a contestant list the map stays empty and goal rows
                                // show the placeholder image.
                                if (contestant != null) for (i2 in 0 until contestant.size) {
                                    // Keys are contestant externalIds. If two contestants share an
                                    // id, the later one's URL overwrites the earlier one.
                                    hashMap[contestant[i2].externalId] = viewBuilder.rowHelper.getCrestUrlForContestant(contestant[i2], false)
                                }
                                var i2 = 0
                                while (i2 < arrayList.size) {
                                    // The row is inflated without a parent. It gets its layout
                                    // params only when addView attaches it to the container.
                                    val inflate = LayoutInflater.from(viewBuilder.context).inflate(R.layout.view_bottomsheet_goal_item, null as ViewGroup?)
                                    val imageView3 = inflate.findViewById<View>(R.id.iw_image) as ImageView
                                    val labelView3 = inflate.findViewById<View>(R.id.lv_player_name) as LabelView
                                    val labelView4 = inflate.findViewById<View>(R.id.lv_time) as LabelView
                                    val goal = arrayList[i2]
                                    val scorerName = goal.scorerName
                                    var str3 = scorerName
                                    // Only own goals and penalty goals get a suffix: the
                                    // lower-cased type in brackets after the scorer name. Other
                                    // goal types keep the bare name.
                                    if (goal.type != null) {
                                        val type = goal.type
                                        if (type == Goal.GOAL_TYPE_OG || goal.type == Goal.GOAL_TYPE_PG) {
                                            str3 = StringBuilder().append(scorerName).append(" (").append(goal.type.lowercase()).append(")").toString()
                                        }
                                    }
                                    // A missing minute shows as 0. For example, timeMin 45 gives
                                    // "45'", and null gives "0'".
                                    val time = if (goal.timeMin == null) 0 else goal.timeMin.toInt()
                                    // A null contestantId is looked up as "". When the key has no
                                    // entry, loadImage gets a null URL along with the placeholder
                                    // drawable.
                                    var str4 = goal.contestantId
                                    if (str4 == null) {
                                        str4 = ""
                                    }
                                    ImageLoader.loadImage(imageView3, hashMap[str4], R.drawable.ic_image_placeholder, null, null)
                                    // str4 is reused here for the minute text once the crest
                                    // lookup is done.
                                    str4 = time.toString() + "'"
                                    if (str3 == null) {
                                        str3 = ""
                                    }
                                    labelView3.setText(str3)
                                    val labelView5 = if (str4 == null) "" else str4
                                    labelView4.setText(labelView5)
                                    linearLayout.addView(inflate)
                                    i2++
                                }
                            }
                        }
                    }
                }
            }
            // A new LineupAdapter over the item's links and a horizontal layout manager are
            // installed on every bind.
            6 -> {
                val lineupViewHolder = viewHolder as LineupViewHolder
                val item7 = lineupViewHolder.item as ViewItem.MediaItem
                val lineupAdapter = LineupAdapter(context, item7.links)
                val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val recyclerView = lineupViewHolder.recyclerView
                recyclerView.setLayoutManager(linearLayoutManager)
                recyclerView.setAdapter(lineupAdapter)
                recyclerView.hasFixedSize()
                lineupViewHolder.pagerIndicator.attachToRecyclerView(recyclerView)
                // LinearSnapHelper.attachToRecyclerView throws if an OnFlingListener is already
                // set. The RecyclerView lives in the holder across rebinds, so the helper is
                // attached only on the first bind.
                if (recyclerView.getOnFlingListener() == null) {
                    LinearSnapHelper().attachToRecyclerView(recyclerView)
                }
                // Clicking the header passes this bind's MediaItem to the activity listener.
                lineupViewHolder.headerContainer.setOnClickListener { listener.launch(item7) }
            }
            7 -> {
                val matchInfoViewHolder = viewHolder as MatchInfoViewHolder
                val statsFeed = (matchInfoViewHolder.item as ViewItem.StatsItem).stats
                // Date, venue, attendance and competition all start as "-", and each stays that
                // way unless its field is present.
                var str5 = "-"
                var value2 = str5
                var value3 = value2
                var str3 = value3
                if (statsFeed != null) {
                    // The icon is tinted and the competition text set only when the competition
                    // name exists. Otherwise the icon is left untouched and the competition shows
                    // "-".
                    if (statsFeed.matchInfo != null && statsFeed.matchInfo.competition != null && statsFeed.matchInfo.competition.name != null) {
                        val name = statsFeed.matchInfo.competition.name
                        // A null externalId becomes "". It is compared against three fixed ids,
                        // each with its own drawable, and anything else, including "", gets the
                        // fallback icon.
                        val externalId = if (statsFeed.matchInfo.competition.externalId == null) "" else statsFeed.matchInfo.competition.externalId
                        val color = ContextCompat.getColor(viewBuilder.context, R.color.cardiff_blue)
                        ViewUtils.setTintedImage(matchInfoViewHolder.competitionIcon, if (externalId == "2hj3286pqov1g1g59k2t2qcgm") R.drawable.ic_match_card_fa_cup else if (externalId == "7ntvbsyq31jnzoqoa8850b9b8") R.drawable.ic_match_card_efl else if (externalId == "2kwbbcootiqqgmrzs6o5inle5") R.drawable.ic_match_card_prem else R.drawable.ic_match_card_comp_fall_back, color)
                        value2 = name
                    }
                    // Venue, attendance and date are each filled independently, falling back to
                    // "-" wherever any link in the chain is null.
                    value3 = if (statsFeed.matchInfo != null && statsFeed.matchInfo.venue != null && statsFeed.matchInfo.venue.longName != null) statsFeed.matchInfo.venue.longName else "-"
                    str3 = if (statsFeed.liveData != null && statsFeed.liveData.matchDetailsExtra != null && statsFeed.liveData.matchDetailsExtra.attendance != null) statsFeed.liveData.matchDetailsExtra.attendance else "-"
                    str5 = if (statsFeed.matchInfo != null && statsFeed.matchInfo != null && statsFeed.matchInfo.localDateTime_UTC != null) DateTimeUtils.formatMatchDay(statsFeed.matchInfo.localDateTime_UTC) else "-"
                } else {
                    value2 = str5
                }
                matchInfoViewHolder.dateValue.setText(str5)
                matchInfoViewHolder.attendanceValue.setText(str3)
                matchInfoViewHolder.competitionValue.setText(value2)
                matchInfoViewHolder.venueValue.setText(value3)
            }
            else -> itemView.setVisibility(View.INVISIBLE)
        }
        // Every row, whatever its type, gets a fresh PlayerClickListener built from the adapter
        // and holder on each bind.
        itemView.setOnClickListener(PlayerClickListener(this, viewHolder))
    }

    /**
     * Only the main container is kept. The lineup predictor binding looks up everything else
     * inside it.
     */
    class LineupPredictorViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val mainContainer: View

        init {
            mainContainer = itemView.findViewById(R.id.main_container)
        }
    }

    /**
     * Types 2, 3 and 10 all use this holder. Type 3 leaves image and circleRed unbound.
     */
    class LivestreamButtonViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val circleRed: ImageView
        val circleRedInTitle: ImageView
        val description: LabelView
        val iconButton: ImageView
        val iconContainer: View
        val image: ImageView
        val labelInButton: LabelView
        val line1: LabelView
        val loginContainer: View

        init {
            iconContainer = itemView.findViewById(R.id.icon_container)
            image = itemView.findViewById<View>(R.id.iw_image) as ImageView
            line1 = itemView.findViewById<View>(R.id.lv_line1) as LabelView
            description = itemView.findViewById<View>(R.id.lv_description) as LabelView
            labelInButton = itemView.findViewById<View>(R.id.lv_label_in_button) as LabelView
            iconButton = itemView.findViewById<View>(R.id.iw_icon_button) as ImageView
            circleRedInTitle = itemView.findViewById<View>(R.id.iw_circle_red_in_title) as ImageView
            circleRed = itemView.findViewById<View>(R.id.iw_circle_red) as ImageView
            loginContainer = itemView.findViewById(R.id.container_login)
        }
    }

    class LivestreamLoginViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val audioButtonContainer: View
        val circleRed: ImageView
        val description: LabelView
        val title: LabelView
        val videoButtonContainer: View

        init {
            circleRed = itemView.findViewById<View>(R.id.iw_circle_red) as ImageView
            audioButtonContainer = itemView.findViewById(R.id.container_audio_button)
            videoButtonContainer = itemView.findViewById(R.id.container_video_button)
            title = itemView.findViewById<View>(R.id.lv_title) as LabelView
            description = itemView.findViewById<View>(R.id.lv_description) as LabelView
        }
    }

    class LivestreamNoLoginViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val description: LabelView
        val loginContainer: View
        val title: LabelView

        init {
            loginContainer = itemView.findViewById(R.id.container_login)
            title = itemView.findViewById<View>(R.id.lv_title) as LabelView
            description = itemView.findViewById<View>(R.id.lv_description) as LabelView
        }
    }

    /**
     * The scroll listener and the header offset are set up once here, when the holder is created.
     * Rebinds therefore replace the adapter without adding more listeners.
     */
    class LineupViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val headerContainer: View
        val pagerIndicator: IndefinitePagerIndicator
        val recyclerView: RecyclerView
        val rightContainer: View

        init {
            recyclerView = itemView.findViewById(R.id.recyclerview)
            pagerIndicator = itemView.findViewById(R.id.recyclerview_pager_indicator)
            headerContainer = itemView.findViewById(R.id.container_header)
            rightContainer = headerContainer.findViewById(R.id.container_right)

            val labelView = headerContainer.findViewById<View>(R.id.lv_title) as LabelView
            // The dp values are converted to pixels and truncated to whole pixels. The 9dp value
            // is used both for the scroll listener and to shift the right header container left.
            val dpToPix4 = ViewUtils.dpToPx(14f).toInt()
            val dpToPix5 = ViewUtils.dpToPx(9f).toInt()
            rightContainer.translationX = -dpToPix5.toFloat()
            recyclerView.addOnScrollListener(HeaderTitleScrollListener(dpToPix4, labelView, dpToPix5))
        }
    }

    class MatchInfoViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val attendanceValue: LabelView
        val competitionIcon: ImageView
        val competitionValue: LabelView
        val dateValue: LabelView
        val venueValue: LabelView

        init {
            competitionIcon = itemView.findViewById<View>(R.id.iw_competition) as ImageView
            attendanceValue = itemView.findViewById<View>(R.id.lv_attendance_value) as LabelView
            dateValue = itemView.findViewById<View>(R.id.lv_date_value) as LabelView
            venueValue = itemView.findViewById<View>(R.id.lv_venue_value) as LabelView
            competitionValue = itemView.findViewById<View>(R.id.lv_competition_value) as LabelView
        }
    }

    /**
     * All lookups are cast directly. If the poll layout lacks one of these ids, the null view
     * fails the cast when the holder is created.
     */
    class PollViewHolder(itemView: View) : ItemViewHolder(itemView) {
        @JvmField
        val choicesContainer: LinearLayout
        val dateTime: LabelView
        val expireDateLabel: LabelView
        val image: ImageView
        val sponsorContainer: View
        val spinnerContainer: View
        val title: LabelView

        init {
            title = itemView.findViewById<View>(R.id.lv_title) as LabelView
            image = itemView.findViewById<View>(R.id.iw_image) as ImageView
            dateTime = itemView.findViewById<View>(R.id.date_time) as LabelView
            spinnerContainer = itemView.findViewById(R.id.container_spinner)
            choicesContainer = itemView.findViewById<View>(R.id.container_choices) as LinearLayout
            expireDateLabel = itemView.findViewById<View>(R.id.lv_expire_date_label) as LabelView
            sponsorContainer = itemView.findViewById(R.id.container_sponsor)
        }
    }

    class ScorePredictorViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val mainContainer: View

        init {
            mainContainer = itemView.findViewById(R.id.main_container)
        }
    }

    /**
     * A single LinearLayout that the scores branch clears and refills with score and goal rows.
     */
    class ScoresViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val contentContainer: LinearLayout

        init {
            contentContainer = itemView.findViewById(R.id.container_content)
        }
    }

    class StatsViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val contentContainer: LinearLayout

        init {
            contentContainer = itemView.findViewById(R.id.container_content)
        }
    }

    /**
     * The base holder for every view type. item is lateinit and set at the start of each bind, so
     * reading it before the first bind throws UninitializedPropertyAccessException. disposable
     * stays null until a predictor subscription starts, and the old reference is kept after
     * disposal, which is harmless because disposing again has no further effect.
     */
    open class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        lateinit var item: ViewItem

        var disposable: Disposable? = null
    }
}
