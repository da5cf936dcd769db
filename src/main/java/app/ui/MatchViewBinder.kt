/*
 * Fills fixture card views from a Match. bindLiveFixture, bindFixtureWithScores,
 * bindUpcomingFixture and bindFixtureWithoutScores follow the same path: date text, venue, a crest
 * and name for each contestant chosen by its position, then bindCalendarIcon and
 * bindCallToActions. The two flags passed to bindCallToActions set the button colours and whether
 * ticket and hospitality buttons may appear. The score layouts and bindSummaryCard go through
 * bindScores, which picks one score pair and colours the leading side. Colours are resolved once
 * at construction, and one Countdown belongs to the binder, so each live bind takes it over from
 * the one before.
 */
package app.ui

import ui.ViewUtils
import app.countdown.DateTimeUtils
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import java.util.Locale


import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LiveData
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchInfo
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Scores
import othermedia.android.clubcast_lib.fensatro_widgets.DynamicWatch_small
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

import app.database.CrestLoader
import app.database.DatabaseHelper
import app.ui.media.MatchImageLoader as ImageLoader
import listeners.CallToActionClickListener
import app.countdown.Countdown
import app.countdown.ZonedCountdownTarget
import labels.StatusLabels

import uk.co.fenvirel.fixtures.FixturesListFragment
import uk.co.tribehive.fli.cardiff.R

/**
 * Manages binding data for a fixture to views.
 */
class MatchViewBinder(val context: Context) {

    /**
     * Palette is resolved from the context once, when the binder is built; bindScores,
     * bindCallToActions and applyCallToActionIcon read these fields instead of looking colours up
     * on every bind.
     */
    val darkGrey = ContextCompat.getColor(context, R.color.cardiff_dark_grey)
    val darkGreyHalfAlpha = ContextCompat.getColor(context, R.color.cardiff_dark_grey_half_alpha)
    val white = ContextCompat.getColor(context, R.color.white)
    val darkRed = ContextCompat.getColor(context, R.color.cardiff_dark_red)
    val whiteHalf = ContextCompat.getColor(context, R.color.white_half)
    val midBlue = ContextCompat.getColor(context, R.color.cardiff_mid_blue)

    /**
     * One countdown per binder, shared by every bindLiveFixture call: each call replaces its
     * listener, so only the label from the most recent live bind is written by it.
     */
    val countdown = Countdown()
    /**
     * Supplies a crest URL for each contestant; the second argument is false for the live,
     * upcoming and summary cards and true for both score cards.
     */
    val crestResolver = DatabaseHelper(context)
    /**
     * Builds the competition icon URL that bindCalendarIcon loads.
     */
    val calendarUrlBuilder = CrestLoader(context)

    /**
     * Binds the live card: channel icon, date, time and watch, venue, both crests, the opponent's
     * name, then either the match status or a running countdown to kick-off, and finally the
     * competition icon and call to actions in the white-card style with tickets and hospitality
     * allowed.
     */
    fun bindLiveFixture(
        match: Match,
        homeTeamCrest: ImageView,
        awayTeamCrest: ImageView,
        opponentName: LabelView,
        venueName: LabelView,
        matchDate: LabelView,
        matchTime: LabelView,
        tvChannelIcon: ImageView,
        statusLabel: LabelView,
        competitionIcon: ImageView,
        timeDisplay: DynamicWatch_small,
        lockIcon: ImageView?,
        secondCallToAction: CardView,
        firstCallToAction: CardView,
        firstVerticalPadding: View,
        secondVerticalPadding: View,
        firstCallToActionIcon: ImageView,
        secondCallToActionIcon: ImageView,
        secondCallToActionText: LabelView,
        firstCallToActionText: LabelView
    ) {

        // White face with the club tick colour; the tick colour is passed for both of the last two
        // arguments of setTintColorA below.
        val detailedWatchFaceColor = ContextCompat.getColor(context, R.color.white)
        val detailedWatchTickColor = ContextCompat.getColor(context, R.color.cardiff_clock_hands)

        val matchInfo = match.matchInfo
        val contestants = matchInfo.contestant
        val liveData = match.liveData
        val matchCompetition = match.matchInfo.tournamentCalendar

        // Channel icon is shown only for a non-null, non-empty image URL; otherwise it is GONE, so
        // it takes no room in the row.
        if (matchInfo.tvChannelImage != null && !matchInfo.tvChannelImage.isEmpty()) {
            tvChannelIcon.visibility = View.VISIBLE
            ImageLoader.loadImage(
                centerCroppedImageView = tvChannelIcon,
                imageUrl = matchInfo.tvChannelImage,
                errorImageResId = R.drawable.ic_image_placeholder,
                progressBarIsVisible = null,
                errorViewIsVisible = null
            )
        } else {
            tvChannelIcon.visibility = View.GONE
        }

        // Date and time text are formatted from the stored UTC value, while the watch and the
        // countdown below first convert it with toDeviceZone.
        matchDate.text = DateTimeUtils.formatMatchDay(matchInfo.localDateTime_UTC)
        matchTime.text = DateTimeUtils.formatMatchTime(matchInfo.localDateTime_UTC)

        // With no kick-off time the watch is given null rather than being skipped.
        timeDisplay.setTime(matchInfo.localDateTime_UTC?.let { DateTimeUtils.toDeviceZone(it) })
        timeDisplay.setTintColorA(
            detailedWatchFaceColor,
            detailedWatchTickColor,
            detailedWatchTickColor
        )

        // Without a venue the lock icon becomes INVISIBLE, keeping its space in the layout, and
        // the venue text is cleared.
        if (match.matchInfo.venue != null) {
            venueName.text = match.matchInfo.venue.longName
        } else {
            lockIcon?.visibility = View.INVISIBLE
            venueName.text = ""
        }

        if (contestants != null) {

            for (aContestant in contestants) {

                val contestantId = aContestant.externalId

                val imageUrl =
                    crestResolver.getCrestUrlForContestant(aContestant, false)

                // position!! throws if a contestant has no position; any value other than home or
                // away loads no crest.
                when (aContestant.position!!) {
                    "home" -> ImageLoader.loadImage(
                        centerCroppedImageView = homeTeamCrest,
                        imageUrl = imageUrl,
                        errorImageResId = R.drawable.ic_fall_back_crest_tiny_padding,
                        progressBarIsVisible = null,
                        errorViewIsVisible = null
                    )
                    "away" -> ImageLoader.loadImage(
                        centerCroppedImageView = awayTeamCrest,
                        imageUrl = imageUrl,
                        errorImageResId = R.drawable.ic_fall_back_crest_tiny_padding,
                        progressBarIsVisible = null,
                        errorViewIsVisible = null
                    )
                }

                // Only the opponent's name is shown
                if (!contestantId.equals("3ash57c0q2tgok6gvzbsta93")) {
                    // Every contestant whose externalId differs from the fixed id writes here, so
                    // if two such entries exist the later one in the list wins; a null name shows
                    // as empty text.
                    opponentName.text = aContestant.name ?: ""
                }
            }
        }

        // Show the match status, otherwise count down to kick-off
        if (liveData.matchStatus != null && StatusLabels.labelFor(liveData.matchStatus, false) != null) {
            // A status is shown only when labelFor gives a non-null label, so an unknown status
            // falls through to the countdown. The no-op listener keeps the shared countdown, which
            // an earlier bind may have started, from writing into any label.
            countdown.listener = Countdown.CountdownListener { }
            val status = StatusLabels.labelFor(liveData.matchStatus, false)
            // The label is lowercased with the default locale and then passed through
            // capitalizeWords before display.
            statusLabel.text = status?.let { DateTimeUtils.capitalizeWords(it.lowercase(Locale.getDefault())) }
        } else {
            val kickOff = match.matchInfo.localDateTime_UTC?.let { DateTimeUtils.toDeviceZone(it) }
            // Listener formats the remaining time: days 2, hours 3, minutes 15 give 2d 3h 15m;
            // seconds are not shown.
            countdown.listener = Countdown.CountdownListener { statusLabel.text = "${countdown.days}d ${countdown.hours}h ${countdown.minutes}m" }
            // With no kick-off time the countdown is not started and the status label keeps
            // whatever text it already had.
            if (kickOff != null) {
                countdown.updateRemaining(kickOff)
                countdown.startCountdown(ZonedCountdownTarget(countdown, kickOff))
            }
        }

        //Calendar Icon
        bindCalendarIcon(competitionIcon, matchCompetition)

        //CTA's
        bindCallToActions(
            matchInfo,
            secondCallToAction,
            firstCallToAction,
            firstVerticalPadding,
            secondVerticalPadding,
            firstCallToActionIcon,
            secondCallToActionIcon,
            secondCallToActionText,
            firstCallToActionText,
            showDetailedWatch = true,
            showAllCallToActions = true
        )
    }

    /**
     * Binds a result card with both names, crests and scores in the focused white palette; the
     * buttons use the white-card style, and tickets and hospitality are hidden because
     * showAllCallToActions is false.
     */
    fun bindFixtureWithScores(
        match: Match,
        homeTeamCrest: ImageView,
        homeName: LabelView,
        homeScore: LabelView,
        awayTeamCrest: ImageView,
        awayName: LabelView,
        awayScore: LabelView,
        venueName: LabelView,
        venueNameDate: LabelView,
        competitionIcon: ImageView,
        lockIcon: ImageView?,
        secondCallToAction: CardView,
        firstCallToAction: CardView,
        firstVerticalPadding: View,
        secondVerticalPadding: View,
        firstCallToActionIcon: ImageView,
        secondCallToActionIcon: ImageView,
        secondCallToActionText: LabelView,
        firstCallToActionText: LabelView
    ) {

        val matchInfo = match.matchInfo
        val contestants = matchInfo.contestant
        val liveData = match.liveData
        val matchCompetition = match.matchInfo.tournamentCalendar

        //Set the match time
        venueNameDate.text =
            DateTimeUtils.formatMatchDay(matchInfo.localDateTime_UTC)

        if (match.matchInfo.venue != null) {
            venueName.text = match.matchInfo.venue.longName
        } else {
            lockIcon?.visibility = View.INVISIBLE
            venueName.text = ""
        }

        //Set the match score
        bindScores(liveData, homeScore, awayScore, true)

        if (contestants != null) {

            for (aFixture in contestants) {

                val contestantId = aFixture.externalId

                val teamName = aFixture.name ?: ""

                val imageUrl =
                    crestResolver.getCrestUrlForContestant(aFixture, true)

                // A null position becomes empty text and matches neither branch, so that
                // contestant is skipped instead of throwing as it would in the live card.
                when (aFixture.position ?: "") {
                    "home" -> {
                        homeName.text = teamName
                        ImageLoader.loadImage(
                            centerCroppedImageView = homeTeamCrest,
                            imageUrl = imageUrl,
                            errorImageResId = R.drawable.ic_image_placeholder,
                            progressBarIsVisible = null,
                            errorViewIsVisible = null
                        )
                    }
                    "away" -> {
                        awayName.text = teamName
                        ImageLoader.loadImage(
                            centerCroppedImageView = awayTeamCrest,
                            imageUrl = imageUrl,
                            errorImageResId = R.drawable.ic_image_placeholder,
                            progressBarIsVisible = null,
                            errorViewIsVisible = null
                        )

                    }
                }
            }
        }

        //Calendar Icon
        bindCalendarIcon(competitionIcon, matchCompetition)

        //CTA's
        bindCallToActions(
            matchInfo,
            secondCallToAction,
            firstCallToAction,
            firstVerticalPadding,
            secondVerticalPadding,
            firstCallToActionIcon,
            secondCallToActionIcon,
            secondCallToActionText,
            firstCallToActionText,
            showDetailedWatch = true,
            showAllCallToActions = false
        )
    }

    /**
     * Binds an upcoming card that shows only the opponent, plus an H or A letter, the date and the
     * kick-off time; the buttons use the midBlue style, and every call to action, including
     * tickets and hospitality, may appear.
     */
    fun bindUpcomingFixture(
        match: Match,
        opponentCrest: ImageView,
        opponentName: LabelView,
        venueName: LabelView,
        matchDescriptor: LabelView,
        matchTime: LabelView,
        homeAwayText: LabelView,
        tvChannelIcon: ImageView,
        competitionIcon: ImageView,
        venueIcon: ImageView?,
        secondCallToAction: CardView,
        firstCallToAction: CardView,
        firstVerticalPadding: View,
        secondVerticalPadding: View,
        firstCallToActionIcon: ImageView,
        secondCallToActionIcon: ImageView,
        secondCallToActionText: LabelView,
        firstCallToActionText: LabelView
    ) {

        val matchInfo = match.matchInfo
        val contestants = matchInfo.contestant
        val liveData = match.liveData
        val matchCompetition = match.matchInfo.tournamentCalendar

        if (matchInfo.tvChannelImage != null && !matchInfo.tvChannelImage.isEmpty()) {
            tvChannelIcon.visibility = View.VISIBLE
            ImageLoader.loadImage(
                centerCroppedImageView = tvChannelIcon,
                imageUrl = matchInfo.tvChannelImage,
                errorImageResId = R.drawable.ic_image_placeholder,
                progressBarIsVisible = null,
                errorViewIsVisible = null
            )
        } else {
            tvChannelIcon.visibility = View.GONE
        }


        matchDescriptor.text =
            DateTimeUtils.formatMatchDay(matchInfo.localDateTime_UTC)
        matchTime.text =
            DateTimeUtils.formatMatchTime(matchInfo.localDateTime_UTC)

        // A status with a label overwrites the kick-off time set just above, at 25sp in dark red;
        // a status without a label leaves the formatted time.
        if (liveData.matchStatus != null && StatusLabels.labelFor(liveData.matchStatus, false) != null) {
            matchTime.text = StatusLabels.labelFor(liveData.matchStatus, false)
            matchTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25F)
            matchTime.setTextColor(darkRed)
        }

        if (match.matchInfo.venue != null) {
            venueName.text = match.matchInfo.venue.longName
        } else {
            venueIcon?.visibility = View.INVISIBLE
            venueName.text = ""
        }

        //Set the opponent's name and crest
        if (contestants != null) {

            for (aFixture in contestants) {

                val contestantId = aFixture.externalId
                // A null position becomes empty text, which gives an empty home/away letter.
                val position = aFixture.position ?: ""

                // Each contestant with a different id writes the opponent name and crest, so the
                // last such entry in the list is the one shown; its name is assigned even if null.
                if (!contestantId.equals("3ash57c0q2tgok6gvzbsta93")) {

                    val teamName = aFixture.name
                    val imageUrl =
                        crestResolver.getCrestUrlForContestant(aFixture, false)

                    opponentName.text = teamName
                    ImageLoader.loadImage(
                        centerCroppedImageView = opponentCrest,
                        imageUrl = imageUrl,
                        errorImageResId = R.drawable.ic_fall_back_crest_tiny_padding,
                        progressBarIsVisible = null,
                        errorViewIsVisible = null
                    )
                } else {
                    //The club's own entry tells whether the match is at home or away
                    when (position) {
                        "home" -> homeAwayText.text = "H"
                        "away" -> homeAwayText.text = "A"
                        else -> homeAwayText.text = ""
                    }
                }
            }
        }

        //Calendar Icon
        bindCalendarIcon(competitionIcon, matchCompetition)

        //CTA's
        bindCallToActions(
            matchInfo,
            secondCallToAction,
            firstCallToAction,
            firstVerticalPadding,
            secondVerticalPadding,
            firstCallToActionIcon,
            secondCallToActionIcon,
            secondCallToActionText,
            firstCallToActionText,
            showDetailedWatch = false,
            showAllCallToActions = true
        )
    }

    /**
     * Same layout as bindFixtureWithScores, but scores are still written in the dark grey palette,
     * a missing crest falls back to the fall-back crest drawable, and the buttons take the midBlue
     * style; tickets and hospitality stay hidden.
     */
    fun bindFixtureWithoutScores(
        match: Match,
        homeTeamCrest: ImageView,
        homeName: LabelView,
        homeScore: LabelView,
        awayTeamCrest: ImageView,
        awayName: LabelView,
        awayScore: LabelView,
        venueName: LabelView,
        venueNameDate: LabelView,
        competitionIcon: ImageView,
        lockIcon: ImageView?,
        secondCallToAction: CardView,
        firstCallToAction: CardView,
        firstVerticalPadding: View,
        secondVerticalPadding: View,
        firstCallToActionIcon: ImageView,
        secondCallToActionIcon: ImageView,
        secondCallToActionText: LabelView,
        firstCallToActionText: LabelView
    ) {

        val matchInfo = match.matchInfo
        val contestants = matchInfo.contestant
        val liveData = match.liveData
        val matchCompetition = match.matchInfo.tournamentCalendar

        //Set the match time
        venueNameDate.text =
            DateTimeUtils.formatMatchDay(matchInfo.localDateTime_UTC)

        if (match.matchInfo.venue != null) {
            venueName.text = match.matchInfo.venue.longName
        } else {
            lockIcon?.visibility = View.INVISIBLE
            venueName.text = ""
        }

        //Set the match score
        bindScores(liveData, homeScore, awayScore, false)

        if (contestants != null) {

            for (aFixture in contestants) {

                aFixture.externalId

                val teamName = aFixture.name ?: ""

                val imageUrl =
                    crestResolver.getCrestUrlForContestant(aFixture, true)

                when (aFixture.position ?: "") {
                    "home" -> {
                        homeName.text = teamName
                        ImageLoader.loadImage(
                            centerCroppedImageView = homeTeamCrest,
                            imageUrl = imageUrl,
                            errorImageResId = R.drawable.ic_fall_back_crest_tiny_padding,
                            progressBarIsVisible = null,
                            errorViewIsVisible = null
                        )
                    }
                    "away" -> {
                        awayName.text = teamName
                        ImageLoader.loadImage(
                            centerCroppedImageView = awayTeamCrest,
                            imageUrl = imageUrl,
                            errorImageResId = R.drawable.ic_fall_back_crest_tiny_padding,
                            progressBarIsVisible = null,
                            errorViewIsVisible = null
                        )

                    }
                }
            }
        }

        //Calendar Icon
        bindCalendarIcon(competitionIcon, matchCompetition)

        //CTA's
        bindCallToActions(
            matchInfo,
            secondCallToAction,
            firstCallToAction,
            firstVerticalPadding,
            secondVerticalPadding,
            firstCallToActionIcon,
            secondCallToActionIcon,
            secondCallToActionText,
            firstCallToActionText,
            showDetailedWatch = false,
            showAllCallToActions = false
        )
    }

    /**
     * Shows up to two buttons from the match info, each handled the same way. Every branch sets
     * visibility to VISIBLE or GONE, so a reused card never keeps a button from an earlier match.
     * showDetailedWatch picks the colour scheme, and showAllCallToActions decides whether tickets
     * and hospitality may appear.
     */
    fun bindCallToActions(
        info: MatchInfo,
        secondCallToAction: CardView,
        firstCallToAction: CardView,
        firstVerticalPadding: View,
        secondVerticalPadding: View,
        firstCallToActionIcon: ImageView,
        secondCallToActionIcon: ImageView,
        secondCallToActionText: LabelView,
        firstCallToActionText: LabelView,
        showDetailedWatch: Boolean,
        showAllCallToActions: Boolean
    ) {
        //First Call To Action
        if (info.firstcallToAction != null) {
            // A null icon becomes empty text, which acts as a generic action: it is never filtered
            // out and gets the generic drawable.
            val cta = info.firstcallToAction
            var icon = cta.icon ?: ""
            // Ticket and hospitality actions are only shown when all actions are allowed
            if (showAllCallToActions || !(icon.equals("tickets") || icon.equals("hospitality"))) {
                firstCallToAction.visibility = View.VISIBLE
                firstCallToActionText.text = cta.title ?: ""
                // Detailed style gives a white card with midBlue text and divider; the other style
                // inverts this into a midBlue card with white text and divider.
                firstVerticalPadding.setBackgroundColor(if (showDetailedWatch) midBlue else white)
                firstCallToActionText.setTextColor(if (showDetailedWatch) midBlue else white)
                firstCallToAction.setCardBackgroundColor(if (showDetailedWatch) white else midBlue)
                val matchExternalId = info.externalId
                applyCallToActionIcon(icon, firstCallToActionIcon, showDetailedWatch)
                // The listener is given a fixed first argument, this binder and the button's URI,
                // with a null URI passed as empty text.
                firstCallToAction.setOnClickListener(
                    CallToActionClickListener(3, this, cta.uri.orEmpty())
                )
            } else {
                firstCallToAction.visibility = View.GONE
            }
        } else {
            firstCallToAction.visibility = View.GONE
        }

        //Second call to action
        if (info.secondCallToAction != null) {

            val cta = info.secondCallToAction
            var icon = cta.icon ?: ""

            // Same filter as the first button: with showAllCallToActions false, tickets or
            // hospitality hides the button, while shop or any other icon still shows.
            if (showAllCallToActions || !(icon.equals("tickets") || icon.equals("hospitality"))) {

                secondCallToAction.visibility = View.VISIBLE
                secondCallToActionText.text = cta.title ?: ""
                secondVerticalPadding.setBackgroundColor(if (showDetailedWatch) midBlue else white)
                secondCallToActionText.setTextColor(if (showDetailedWatch) midBlue else white)
                secondCallToAction.setCardBackgroundColor(if (showDetailedWatch) white else midBlue)

                val matchExternalId = info.externalId
                applyCallToActionIcon(icon, secondCallToActionIcon, showDetailedWatch)
                secondCallToAction.setOnClickListener(
                    CallToActionClickListener(3, this, cta.uri.orEmpty())
                )
            } else {
                secondCallToAction.visibility = View.GONE
            }
        } else {
            secondCallToAction.visibility = View.GONE
        }
    }

    /**
     * Picks a drawable by icon name and a colour to hand to ViewUtils.setTintedIcon. In the
     * detailed style every icon gets white; otherwise shop gets dark grey and the rest get
     * midBlue. For example, shop in the plain style gives the shop drawable with darkGrey, and an
     * unknown name gives the generic drawable.
     */
    fun applyCallToActionIcon(icon: String, iconView: ImageView, detailed: Boolean) {
        val fore = if (detailed) white else midBlue
        val background = if (detailed) white else darkGrey
        val (foregroundDrawableRes, backgroundUpdatedColor) = when (icon) {
            "tickets" -> Pair(R.drawable.ic_tickets_button_icon, fore)
            "hospitality" -> Pair(R.drawable.ic_hospitality_button_icon, fore)
            "shop" -> Pair(R.drawable.ic_shop_button_icon, background)
            else -> Pair(R.drawable.ic_generic_button_icon, fore)
        }
        ViewUtils.setTintedIcon(iconView, foregroundDrawableRes, backgroundUpdatedColor)
    }

    companion object {

        /**
         * Attaches a click that reports the match's externalId to the listener; with a null or
         * empty id no listener is set, and the view keeps whatever listener it already had.
         */
        @JvmStatic
        fun setMatchClickListener(
            view: View,
            match: Match,
            listener: FixturesListFragment.OnFixtureInteractionListener
        ) {
            match.matchInfo?.externalId?.let { externalId ->
                if (externalId.isNotEmpty()) {
                    view.setOnClickListener { listener.onFixtureSelected(externalId) }
                }
            }
        }
    }

    /**
     * Loads the icon for the tournament calendar's externalId with no error drawable; with a null
     * calendar nothing is loaded and the view keeps its current image.
     */
    fun bindCalendarIcon(view: ImageView, calendar: TournamentCalendar?) {
        calendar?.let {
            ImageLoader.loadImage(
                centerCroppedImageView = view,
                imageUrl = calendarUrlBuilder.getIconUrl(it.externalId, true, false),
                errorImageResId = null,
                progressBarIsVisible = null,
                errorViewIsVisible = null
            )
        }
    }

    /**
     * Fills the compact summary inside container, which must hold view_fixture_summary with its
     * six child views. It shows team codes rather than names, with scores in the focused palette;
     * for a null match only the four labels are reset and the crests are left as they are.
     */
    fun bindSummaryCard(container: View, match: Match?) {
        val summaryView = container.findViewById<View>(R.id.view_fixture_summary)
        val homeTeamCrestIv = summaryView.findViewById<ImageView>(R.id.iw_home_crest)
        val homeTeamNameLv = summaryView.findViewById<LabelView>(R.id.lv_home_name)
        val homeTeamScoreLv = summaryView.findViewById<LabelView>(R.id.lv_home_score)
        val awayTeamCrestIv = summaryView.findViewById<ImageView>(R.id.iw_away_crest)
        val awayTeamNameLv = summaryView.findViewById<LabelView>(R.id.lv_away_name)
        val awayTeamScoreLv = summaryView.findViewById<LabelView>(R.id.lv_away_score)

        match?.let {
            val matchInfo = match.matchInfo
            val contestants = matchInfo.contestant
            val liveData = match.liveData

            bindScores(liveData, homeTeamScoreLv, awayTeamScoreLv, true)

            if (contestants != null) {
                for (aFixture in contestants) {
                    // A null team code shows as empty text; the position!! below throws for a
                    // contestant without a position, unlike the score cards, which skip it.
                    val aName = if (aFixture.code != null) aFixture.code else ""
                    aFixture.externalId

                    val imageUrl =
                        crestResolver.getCrestUrlForContestant(aFixture, false)

                    // Set the team code and crest on the matching side.
                    when (aFixture.position!!) {
                        "home" -> {
                            homeTeamNameLv.text = aName
                            ImageLoader.loadImage(
                                centerCroppedImageView = homeTeamCrestIv,
                                imageUrl = imageUrl,
                                errorImageResId = R.drawable.ic_fall_back_crest_tiny_padding,
                                progressBarIsVisible = null,
                                errorViewIsVisible = null
                            )
                        }
                        "away" -> {
                            awayTeamNameLv.text = aName
                            ImageLoader.loadImage(
                                centerCroppedImageView = awayTeamCrestIv,
                                imageUrl = imageUrl,
                                errorImageResId = R.drawable.ic_fall_back_crest_tiny_padding,
                                progressBarIsVisible = null,
                                errorViewIsVisible = null
                            )
                        }
                    }
                }
            }
        }
            ?: run {
                // If match is being populated by a null object, set empty placeholders.
                homeTeamNameLv.text = "-"
                homeTeamScoreLv.text = "-"
                awayTeamNameLv.text = "-"
                awayTeamScoreLv.text = "-"
            }
    }

    /**
     * Chooses one score pair in the order total, then ft, then ht, each used only if both sides
     * are non-null; without a scores object it uses homeScore and awayScore instead. -1 marks a
     * missing score. If a scores object exists but no pair in it is complete, the fallback fields
     * are not tried and both sides become -1.
     */
    fun bindScores(
        data: LiveData,
        homeLabel: LabelView,
        awayLabel: LabelView,
        isFocused: Boolean
    ) {
        val (home, away) = if (data.matchDetails != null && data.matchDetails.scores != null) {
            val allScore: Scores = data.matchDetails.scores
            when {
                allScore.total != null && allScore.total.home != null && allScore.total.away != null -> {
                    allScore.total.let { it.home to it.away }
                }
                allScore.ft != null && allScore.ft.home != null && allScore.ft.away != null -> {
                    allScore.ft.let { it.home to it.away }
                }
                allScore.ht != null && allScore.ht.home != null && allScore.ht.away != null -> {
                    allScore.ht.let { it.home to it.away }
                }
                else -> Pair(-1, -1)
            }
        } else {
            // Reached only when there is no scores object; both fields must be non-null to be
            // used.
            if (data.homeScore != null && data.awayScore != null) {
                data.homeScore to data.awayScore
            } else {
                Pair(-1, -1)
            }
        }

        // -1 prints as blank, so a pair of -1 leaves both labels empty; a total of 2-1 prints 2
        // and 1.
        val formattedHomeScore = if (home != -1) "$home" else ""
        val formattedAwayScore = if (away != -1) "$away" else ""

        homeLabel.text = formattedHomeScore
        awayLabel.text = formattedAwayScore

        val whiteForEmphasis = white
        val darkGreyForEmphasis = darkGrey

        val whiteHalfForEmphasis = whiteHalf
        val darkGreyHalfForEmphasis = darkGreyHalfAlpha

        // The higher score keeps the full colour and the lower one drops to the half colour; equal
        // scores, including two missing ones, both stay full. Example: 2-1 focused gives home
        // white and away whiteHalf; 0-3 unfocused gives home darkGreyHalfAlpha and away darkGrey.
        when {
            home == away -> {
                if (isFocused) {
                    homeLabel.setTextColor(whiteForEmphasis)
                    awayLabel.setTextColor(whiteForEmphasis)
                } else {
                    homeLabel.setTextColor(darkGreyForEmphasis)
                    awayLabel.setTextColor(darkGreyForEmphasis)
                }
            }
            home > away -> {
                if (isFocused) {
                    homeLabel.setTextColor(whiteForEmphasis)
                    awayLabel.setTextColor(whiteHalfForEmphasis)
                } else {
                    homeLabel.setTextColor(darkGreyForEmphasis)
                    awayLabel.setTextColor(darkGreyHalfForEmphasis)
                }
            }
            else -> {
                if (isFocused) {
                    homeLabel.setTextColor(whiteHalfForEmphasis)
                    awayLabel.setTextColor(whiteForEmphasis)
                } else {
                    homeLabel.setTextColor(darkGreyHalfForEmphasis)
                    awayLabel.setTextColor(darkGreyForEmphasis)
                }
            }
        }
    }
}
