/*
 * Binds match-card and lineup-predictor views: match date and venue, team crests, predicted and
 * actual formations, switching between the player and formation panels, and the bottom action
 * buttons. Companion helpers need only the view to bind. Instance methods also use a per-binder
 * crest database, resolved colours and the process-wide MatchRepository, which the constructor
 * creates under a lock if none exists yet. Per-match prediction managers come from that
 * repository's forMatch; LineupStateHandler and bindActionButtons both obtain them this way, and
 * the lineup-size stream of one gates the Next button.
 */
package app.ui

import app.countdown.DateTimeUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import app.database.DatabaseHelper
import app.feed.MatchRepository
import app.ui.media.ImageLoader

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity
import uk.co.tribehive.fli.cardiff.R
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers

class LineupViewBinder(val context: Context) {

    companion object {
        /**
         * Puts a dash between the characters of a formation string, e.g. "4231" gives "4-2-3-1"; a
         * null input yields two spaces instead.
         */
        fun joinCharsWithDash(s: String?): String {
            return s?.chunked(1)?.joinToString("-")?.trim() ?: "  "
        }

        /**
         * Cross-fades the players and formation panels over 500 ms; state 0 shows players, 1 shows
         * the formation, and any other value does nothing.
         */
        fun animateFormationSwitch(state: Int, view: View) {
            val playersContainer = view.findViewById<View>(R.id.container_main_players)
            val formationContainer = view.findViewById<View>(R.id.container_main_formation)

            when (state) {
                0 -> {
                    val currentAlpha = playersContainer.alpha
                    playersContainer.visibility = View.VISIBLE

                    // A players panel that is already more than half opaque counts as showing, so
                    // the formation panel is hidden at once without a fade; e.g. alpha 1.0 on
                    // first bind skips the animation.
                    if (currentAlpha > 0.5) {
                        formationContainer.visibility = View.GONE
                    } else {
                        playersContainer.alpha = 0.0f
                        // A view's property animator is reused between calls, so the empty
                        // listener replaces any hide-on-end listener left from an earlier switch,
                        // which would otherwise hide this panel when its fade-in ends.
                        playersContainer.animate()
                                .alpha(1.0f)
                                .setDuration(500)
                                .setListener(object : AnimatorListenerAdapter() {

                                })
                                .start()
                        // The outgoing panel becomes GONE only once its fade ends, so both panels
                        // overlap during the transition.
                        formationContainer.animate()
                                .alpha(0.0f)
                                .setDuration(500)
                                .setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        formationContainer.visibility = View.GONE
                                        super.onAnimationEnd(animation)
                                    }
                                })
                                .start()
                    }
                }
                1 -> {
                    // No opacity shortcut here: the formation panel always restarts from zero and
                    // fades in, even if it was already showing.
                    formationContainer.visibility = View.VISIBLE
                    formationContainer.alpha = 0.0f
                    formationContainer.animate()
                            .alpha(1.0f)
                            .setDuration(500)
                            .setListener(object : AnimatorListenerAdapter() {

                            })
                            .start()
                    playersContainer.animate()
                            .alpha(0.0f)
                            .setDuration(500)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    playersContainer.visibility = View.GONE
                                    super.onAnimationEnd(animation)
                                }
                            })
                            .start()
                }
            }
        }

        /**
         * Either label may be absent from the layout. The date label is always set with whatever
         * the formatter returns, while a null venue name leaves the venue label unchanged.
         */
        fun bindMatchInfo(view: View, match: Match?) {
            //set date
            val dateView = view.findViewById<LabelView?>(R.id.lv_date)
            val venueView = view.findViewById<LabelView?>(R.id.lv_venue)
            val matchInfo = match?.matchInfo
            val dateStr = DateTimeUtils.formatMatchDay(matchInfo?.localDateTime_UTC)

            dateView?.setText(dateStr)

            val venueStr = matchInfo?.venue?.longName
            if (venueStr != null && venueView != null)
                venueView.setText(venueStr)
        }
    }

    /**
     * One crest database helper per binder, used by loadCrests to resolve each contestant's crest
     * URL.
     */
    val crestRepository = DatabaseHelper(context)

    /**
     * Keys are formation strings without dashes; "433" is put twice with the same drawable, so the
     * map ends with 24 entries.
     */
    val formationIcons = HashMap<String, Int>()

    init {
        formationIcons["442"] = R.drawable.ic_442
        formationIcons["433"] = R.drawable.ic_433
        formationIcons["41212"] = R.drawable.ic_41212
        formationIcons["433"] = R.drawable.ic_433
        formationIcons["451"] = R.drawable.ic_451
        formationIcons["4411"] = R.drawable.ic_4411
        formationIcons["4141"] = R.drawable.ic_4141
        formationIcons["4231"] = R.drawable.ic_4231
        formationIcons["4321"] = R.drawable.ic_4321
        formationIcons["532"] = R.drawable.ic_532
        formationIcons["541"] = R.drawable.ic_541
        formationIcons["352"] = R.drawable.ic_352
        formationIcons["343"] = R.drawable.ic_343
        formationIcons["31312"] = R.drawable.ic_31312
        formationIcons["4222"] = R.drawable.ic_4222
        formationIcons["3511"] = R.drawable.ic_3511
        formationIcons["3421"] = R.drawable.ic_3421
        formationIcons["3412"] = R.drawable.ic_3412
        formationIcons["3142"] = R.drawable.ic_3142
        formationIcons["343d"] = R.drawable.ic_343d
        formationIcons["4132"] = R.drawable.ic_4132
        formationIcons["4240"] = R.drawable.ic_4240
        formationIcons["4312"] = R.drawable.ic_4312
        formationIcons["3241"] = R.drawable.ic_3241
        formationIcons["3331"] = R.drawable.ic_3331
    }

    val predictionRepository: MatchRepository?

    init {
        // shared repository instance, created on first use
        if (MatchRepository.instance == null) {
            // Double-checked creation: the outer test skips locking once an instance exists, and
            // the inner test under the class lock stops two threads that both saw null from each
            // creating one.
            synchronized(MatchRepository::class.java) {
                if (MatchRepository.instance == null) {
                    MatchRepository.instance = MatchRepository(context)
                }
            }
        }
        // Every binder shares this repository, which keeps the context of whichever binder created
        // it first.
        predictionRepository = MatchRepository.instance
    }

    /**
     * Resolved once at construction; bindFormations uses red and green to mark a wrong or right
     * predicted formation.
     */
    val colorRed = ContextCompat.getColor(context, R.color.cardiff_red)
    val colorGreen = ContextCompat.getColor(context, R.color.cardiff_green)
    val colorTransparent = ContextCompat.getColor(context, R.color.transparent)

    fun loadCrests(view: View, match: Match?) {
        val matchInfo = match?.matchInfo
        val homeCrestView = view.findViewById<ImageView>(R.id.iw_crest_home)
        val awayCrestView = view.findViewById<ImageView>(R.id.iw_crest_away)

        // Each contestant is routed by position: "home" and "away" load into their crest views,
        // and a null position becomes "" and is skipped like any other value.
        matchInfo?.contestant?.let { contestantList ->
            contestantList.forEach {
                when (it.position ?: "") {
                    "home" -> {
                        // The database helper supplies the crest URL for this contestant, and
                        // ImageLoader is also given a fallback crest drawable.
                        ImageLoader.loadImage(homeCrestView, crestRepository.getCrestUrlForContestant(it, null),
                                R.drawable.ic_fall_back_crest_tiny_padding, null, null)
                    }
                    "away" -> {
                        ImageLoader.loadImage(awayCrestView, crestRepository.getCrestUrlForContestant(it, null),
                                R.drawable.ic_fall_back_crest_tiny_padding, null, null)
                    }
                }
            }
        }
    }

    /**
     * Each formation row is visible only when its formation string is present, and its label then
     * shows the dashed form.
     */
    fun bindFormations(view: View, data: LineupPredictionData?) {
        val predictionFormationContainer = view.findViewById<View>(R.id.container_formation_predicted)
        val outcomeFormationContainer = view.findViewById<View>(R.id.container_formation)

        val tvPredictionFormation = view.findViewById<LabelView>(R.id.lv_formation_predicted_label)
        val tvOutcomeFormation = view.findViewById<LabelView>(R.id.lv_formation_label)

        val predictionFormationRaw = data
                ?.prediction
                ?.formation

        val outcomeFormationRaw = data
                ?.outcome
                ?.formation

        predictionFormationRaw?.let {
            val formation = joinCharsWithDash(it)

            tvPredictionFormation.setText(formation)

            predictionFormationContainer.visibility = View.VISIBLE
        } ?: run {
            predictionFormationContainer.visibility = View.GONE
        }

        outcomeFormationRaw?.let {
            val formation = joinCharsWithDash(it)

            tvOutcomeFormation.setText(formation)
            // The displayed texts are compared, so the dashed forms must match; e.g. predicted
            // "442" against outcome "433" compares "4-4-2" with "4-3-3" and turns the prediction
            // red. Colour is applied only when an outcome exists.
            if(tvPredictionFormation.text != null && tvOutcomeFormation.text != null)
                tvPredictionFormation.setTextColor(
                        if (tvPredictionFormation.text == tvOutcomeFormation.text)
                            colorGreen
                        else
                            colorRed)
            outcomeFormationContainer.visibility = View.VISIBLE
        } ?: run {
            outcomeFormationContainer.visibility = View.GONE
        }
    }

    /**
     * Wires the cancel, edit and next/save buttons for a page state. State 0 labels the button
     * Next and gates it on lineup size, and state 1 labels it Save. CheckResult is suppressed
     * because the Disposable from subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    fun bindActionButtons(view: View, state: Int, match: Match?, onActionListener: LineupPredictorActivity.OnActionListener) {
        //Cancel button
        val cancelButton = view.findViewById<View>(R.id.container_button_cancel)
        //Next button
        val nextButton = view.findViewById<View>(R.id.container_button_Next_Save)
        val nextButtonLabel = view.findViewById<LabelView>(R.id.lv_button_next_save_label)

        //Edit button
        val editButton = view.findViewById<View>(R.id.container_edit_prediction)

        val predictionManager = predictionRepository?.forMatch(context, match)

        // The edit button always sends the predictor back to page 0, whatever the state.
        editButton.setOnClickListener(PageSwitchClickListener(predictionManager, 0))

        cancelButton.setOnClickListener({ onActionListener.onMatchActionCanceled() })

        // Any other state leaves the Next button's label and click listener as they were.
        when(state) {
            0 -> {
                nextButtonLabel.setText("Next")
                // Each lineup-size update re-decides the Next button. Exactly 11 enables it at
                // full opacity and makes it switch to page 1. Any other count, such as 10 or 12,
                // or a null, removes its click listener and dims the label to 0.3. Errors are
                // dropped by the empty error lambda.
                predictionManager?.lineupSizeLiveData
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(CallbackObserver({ i: Int? ->
                            if (i == 11) {
                                nextButtonLabel.setAlpha(1.0f)
                                nextButton.setOnClickListener(PageSwitchClickListener(predictionManager, 1))
                            } else {
                                nextButton.setOnClickListener(null)
                                nextButtonLabel.setAlpha(0.3f)
                            }
                        }, { }, Functions.EMPTY_ACTION))
            }
            1 -> {
                nextButtonLabel.setText("Save")
                // Save only reports to the listener and does not switch pages.
                nextButton.setOnClickListener({ onActionListener.onMatchActionSaved() })
            }
        }
    }

}
