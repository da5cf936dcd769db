/*
 * Turns a list of ScoreItem entries into RecyclerView rows of three kinds: match score cards,
 * tournament section headers and a hidden placeholder. getItemViewType maps each item's type to a
 * row kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * stores the item on the holder and hands its match or calendar to that holder's applyTo. A match
 * card chooses among a status label with a clock, the kickoff time, or the score with a period
 * label or a running minute worked out from the match's period data. Every bound row gets a
 * RetryClickListener built from the adapter and its holder.
 */
package uk.co.fenvirel.matches

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.fixtures.MatchStatusIcons
import app.fixtures.PeriodIdComparator
import java.util.Collections
import app.countdown.DateTimeUtils
import labels.StatusLabels
import feed.items.ScoreItem
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_widgets.DynamicWatch_small
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import app.ui.MatchCardStyles
import uk.co.tribehive.fli.cardiff.R
import app.ui.media.ImageLoader

class MatchesAdapter(context: Context, items: ArrayList<ScoreItem>, @JvmField val clickListener: MatchesListFragment.MatchesListInteractionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The numbers double as ScoreItem.type values and as view types, so getItemViewType returns an
     * item's type unchanged for the two known kinds.
     */
    class ItemType {
        companion object {
            var SECTION = 1
            var MATCH_SCORE = 2
            var EMPTY_ITEM = 9
        }
    }

    /**
     * Refers to the same list passed in, so the caller's later changes show up here once the
     * adapter is notified.
     */
    @JvmField val items: List<ScoreItem> = items

    /**
     * Built once per adapter and shared by every bind, supplying colours, score binding, crest
     * URLs and tournament icon URLs.
     */
    val formatter: MatchCardStyles = MatchCardStyles(context)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any type other than 1 or 2, for example 5, becomes EMPTY_ITEM (9), which the other two
     * methods treat as the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        when (items[position].type) {
            ItemType.MATCH_SCORE -> return ItemType.MATCH_SCORE
            ItemType.SECTION -> return ItemType.SECTION
        }
        return ItemType.EMPTY_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only BaseViewHolder or its subclasses.
        val localHolder = holder as BaseViewHolder
        localHolder.item = items[position]
        // itemViewType is the type the holder was created for, so the holder casts in each branch
        // match; the item casts rely on type 2 items being MatchScore and type 1 items being
        // TournamentScore, and throw ClassCastException otherwise.
        val itemViewType = localHolder.itemViewType
        val localFormatter = formatter
        val rootView = localHolder.rootView
        when (itemViewType) {
            ItemType.MATCH_SCORE -> {
                holder as MatchScoreViewHolder
                val match = (holder.item as ScoreItem.MatchScore).match
                holder.applyTo(match, localFormatter)
            }
            ItemType.SECTION -> {
                holder as SectionViewHolder
                holder.applyTo((holder.item as ScoreItem.TournamentScore).calendar, localFormatter)
            }
            else -> {
                // INVISIBLE keeps the placeholder's space in the list while hiding its content.
                rootView.setVisibility(View.INVISIBLE)
            }
        }
        // A new listener is attached on every bind, placeholders included, built from the holder
        // whose item was just set.
        rootView.setOnClickListener(RetryClickListener(this, localHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var rootView: View
        val holder: BaseViewHolder
        when {
            viewType == ItemType.MATCH_SCORE -> {
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_match_score_item, parent,
                                false)
                holder = MatchScoreViewHolder(rootView)
            }
            viewType == ItemType.SECTION -> {
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_match_section_item, parent,
                                false)
                holder = SectionViewHolder(rootView)
            }
            else -> {
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_empty_item, parent,
                                false)
                holder = BaseViewHolder(rootView)
            }
        }
        return holder
    }

    /**
     * item is replaced on every bind, so it matches the row currently shown.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { // just a helper class.

        val rootView = itemView

        @JvmField var item: ScoreItem? = null
    }

    /**
     * Holds cards which are used to represent matches, including score as used in this case.
     */
    inner class MatchScoreViewHolder(rootView: View) : BaseViewHolder(rootView) {

        val homeName = rootView.findViewById(R.id.lv_home_name) as LabelView
        val awayName = rootView.findViewById(R.id.lv_away_name) as LabelView
        val homeScore = rootView.findViewById(R.id.lv_home_score) as LabelView
        val awayScore = rootView.findViewById(R.id.lv_away_score) as LabelView
        val homeCrest = rootView.findViewById(R.id.iw_home_crest) as ImageView
        val awayCrest = rootView.findViewById(R.id.iw_away_crest) as ImageView
        val scoreText = rootView.findViewById(R.id.lv_score_text) as LabelView
        /**
         * Nullable, so every use below checks it before setting the time.
         */
        val clock = rootView.findViewById(R.id.dcclock) as DynamicWatch_small?
        val timeText = rootView.findViewById(R.id.lv_time) as LabelView
        val timeContainer = rootView.findViewById(R.id.container_time) as View
        val scoreContainer = rootView.findViewById(R.id.container_score) as View
        val iconView = rootView.findViewById(R.id.iw_icon) as ImageView

        /**
         * Applies data from item similar to a cursor binding in a CursorAdapter.
         */
        fun applyTo(match: Match?, formatter: MatchCardStyles) {

            //reset values
            if (match == null) {

                // A null match only resets the names and scores to "-"; the containers, crests,
                // clock and period text are left as they were.
                this.homeName.setText("-")
                this.homeScore.setText("-")
                this.awayName.setText("-")
                this.awayScore.setText("-")

            } else {

                // matchInfo and liveData are used directly, while matchDetails is tested in each
                // branch below.
                val matchInfo = match.matchInfo
                val contestants = matchInfo.contestant
                val liveData = match.liveData
                val details = liveData.matchDetails


                // First of three exclusive branches: when StatusLabels has a label for the status,
                // that label fills the time container and the clock shows kickoff in the device
                // zone, even if periodId is also set.
                if (details != null && liveData.matchDetails.matchStatus != null && StatusLabels.labelFor(liveData.matchDetails.matchStatus, true) != null) {

                    timeText.setText(StatusLabels.labelFor(liveData.matchDetails.matchStatus, true))

                    scoreContainer.setVisibility(View.GONE)

                    timeContainer.setVisibility(View.VISIBLE)

                    val matchKickoff = matchInfo.match_Date

                    if (clock != null && matchKickoff != null) {

                        clock.setTime(DateTimeUtils.toDeviceZone(matchKickoff))

                        val white = formatter.primaryColor

                        val blue = formatter.secondaryColor

                        clock.setTintColorA(white, blue, blue)
                    }
                } else if (details != null && liveData.matchDetails.periodId != null && liveData.matchDetails.periodId == 16) {

                    // Reached only when the status has no label and periodId is 16; the card shows
                    // the formatted kickoff time and the clock instead of a score.
                    scoreContainer.setVisibility(View.GONE)

                    timeContainer.setVisibility(View.VISIBLE)

                    val matchKickoff = matchInfo.match_Date

                    if (matchKickoff != null) {

                        timeText.setText(DateTimeUtils.formatMatchTime(matchKickoff))

                        if (clock != null) {

                            clock.setTime(DateTimeUtils.toDeviceZone(matchKickoff))

                            val white = formatter.primaryColor

                            val blue = formatter.secondaryColor

                            clock.setTintColorA(white, blue, blue)
                        }
                    }
                } else if (details != null && liveData.matchDetails.periodId != null) {

                    val period = liveData.matchDetails.periodId

                    if (period != null) {
                        when (period) {

                            // These ids get a fixed label and the status icon; for example 11 and
                            // 14 both read "FT" and 10 reads "HT".
                            5, 10, 11, 12, 13, 14 -> {

                                scoreContainer.setVisibility(View.VISIBLE)

                                timeContainer.setVisibility(View.GONE)

                                when (period) {
                                    1 -> scoreText.setText("FH")
                                    2 -> scoreText.setText("SH")
                                    3 -> scoreText.setText("ETFH")
                                    4 -> scoreText.setText("ETSH")
                                    5 -> scoreText.setText("PEN")
                                    10 -> scoreText.setText("HT")
                                    11, 14 -> scoreText.setText("FT")
                                    12 -> scoreText.setText("ETHT")
                                    13 -> scoreText.setText("ETFT")
                                    else -> scoreText.setText("")
                                }

                                val matchStatus = liveData.matchDetails.matchStatus
                                // A null status is passed as an empty string.
                                MatchStatusIcons.setStatusIcon(iconView, matchStatus ?: "")
                            }
                            else -> {

                                // Any other period id shows a running minute taken from the first
                                // entry of the period list.
                                scoreContainer.setVisibility(View.VISIBLE)

                                timeContainer.setVisibility(View.GONE)

                                if (liveData.matchDetails != null && liveData.matchDetails.period != null) {
                                    val matchStatus = liveData.matchDetails.matchStatus
                                    MatchStatusIcons.setStatusIcon(iconView, matchStatus ?: "")

                                    val period = liveData.matchDetails.period
                                    if (period != null) {
                                        // Sorts the match's own list in place, so the entry chosen
                                        // next is whichever PeriodIdComparator orders first.
                                        Collections.sort(period, PeriodIdComparator())
                                        if (period.size > 0) {
                                            val periodItem = period.get(0)
                                            if (periodItem != null) run {
                                                val id = periodItem.getId()

                                                // minutes at which the period ends and at which it starts
                                                val threshold: Int
                                                val base: Int
                                                // id must not be null here, and an id outside 1 to 4
                                                // leaves the lambda through return@run, keeping
                                                // whatever scoreText held. Each id maps to a window
                                                // in match minutes: 1 covers 0 to 45, 2 covers 45 to
                                                // 90, 3 covers 90 to 105 and 4 covers 105 to 120.
                                                when (id!!.toInt()) {
                                                    1 -> {
                                                        threshold = 45
                                                        base = 0
                                                    }
                                                    2 -> {
                                                        threshold = 45 * 2
                                                        base = 45
                                                    }
                                                    3 -> {
                                                        threshold = 45 * 2 + 15
                                                        base = 45 * 2
                                                    }
                                                    4 -> {
                                                        threshold = (45 * 2) + (15 * 2)
                                                        base = (45 * 2) + 15
                                                    }
                                                    else -> return@run
                                                }


                                                // Prefers the period's recorded length in minutes;
                                                // otherwise counts whole minutes from its start,
                                                // read as UTC, up to now, so a start of 12:00 and a
                                                // now of 12:37:50 gives 2270 seconds and 37 minutes.
                                                // A missing start or any exception gives 0.
                                                val length = if (periodItem.lengthMin != null) periodItem.lengthMin!! else {


                                                    val now = DateTimeUtils.nowUtc()

                                                    val time = periodItem.localDateTime_start

                                                    if (time != null) {


                                                        val localDateTime = time.atZone(ZoneId.of("UTC"))

                                                        try {

                                                            if (localDateTime != null && now != null) {

                                                                (Duration.between(localDateTime, now).seconds / 60L).toInt()

                                                            } else 0
                                                        } catch (exception: Exception) {

                                                            0
                                                        }

                                                    } else 0

                                                }

                                                // Length adds to base up to threshold, and anything
                                                // past it becomes added time. With period 1 (base 0,
                                                // threshold 45), length 30 shows "30' " and length
                                                // 47 shows "45' +2'". With period 2, length 30 shows
                                                // "75' ".
                                                val (subbed, offset_a) = if (length + base <= threshold) {

                                                    Pair(length + base, 0)

                                                } else Pair(threshold, length + base - threshold)

                                                scoreText.setText("$subbed' ${if (offset_a == 0) "" else "+${offset_a}'"}")

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Scores are bound for every non-null match, whichever branch above ran, even
                // while the score container is hidden.
                formatter.statusHelper.bindScores(liveData, homeScore, awayScore, false)

                if (contestants != null) {
                    for (contestant in contestants) {

                        val crestUrl: String
                        var name: String

                        // The short code is shown as the name and a null code becomes an empty
                        // label; a null crest URL becomes an empty string before loading, with the
                        // small fallback crest passed in.
                        name = if (contestant.code == null) "" else contestant.code!!

                        crestUrl = formatter.formatter.getCrestUrlForContestant(contestant, false).orEmpty()

                        // Only positions "home" and "away" are drawn, so a contestant with any
                        // other position is skipped; when two share a side the later one wins.
                        when (contestant.position) {

                            "home" -> {

                                this.homeName.setText(name)

                                ImageLoader.loadImage(this.homeCrest, crestUrl, R.drawable.ic_fall_back_crest_tiny_padding, null, null)
                            }

                            "away" -> {

                                this.awayName.setText(name)

                                ImageLoader.loadImage(this.awayCrest, crestUrl, R.drawable.ic_fall_back_crest_tiny_padding, null, null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds a tournament header: its name and a badge looked up from the calendar's externalId.
     */
    inner class SectionViewHolder(rootView: View) : BaseViewHolder(rootView) {

        private val view = rootView.findViewById(R.id.lv_section) as LabelView
        val imageView: ImageView = rootView.findViewById(R.id.iw_image) as ImageView

        fun applyTo(calendar: TournamentCalendar?, formatter: MatchCardStyles) {
            view.text = calendar?.name

            // With a null calendar, no badge is loaded and the fallback badge shows.
            if (calendar != null) {
                ImageLoader.loadImage(this.imageView, formatter.iconHelper
                        .getIconUrl(calendar.externalId,
                                false,
                                false), R.drawable.ic_stacked_badge_fallback, null, null)
            } else {
                ImageLoader.loadImage(this.imageView, null, R.drawable.ic_stacked_badge_fallback, null, null)
            }
        }
    }
}
