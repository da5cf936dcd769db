/*
 * Draws user predictions and match results into prediction cards, and builds the score prediction
 * dialog. Construction makes sure a single shared MatchRepository2 exists. It keeps that
 * repository together with two colours that mark predicted digits as right or wrong.
 * showPredictionDialog fills the dialog from a match and its loaded prediction, wires the cancel
 * and save buttons, and then shows it.
 */
package app.ui

import app.countdown.DateTimeUtils
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.Outcome
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.Prediction
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.cylavio.wba_widgets.WbaScorePredictorView
import app.database.DatabaseHelper
import app.feed.MatchRepository2
import uk.co.tribehive.fli.cardiff.R
import kotlin.jvm.internal.Ref

class PredictionDialogHelper(val context: Context) {
	val imageLoader = DatabaseHelper(context)
	val predictorRepository: MatchRepository2?

	init {
		// shared repository, created once
		if (MatchRepository2.instance == null) {
			// The second null check stops two threads that both saw null from each building a
			// repository.
			synchronized(MatchRepository2::class.java) {
				if (MatchRepository2.instance == null) {
					MatchRepository2.instance = MatchRepository2(context)
				}
			}
		}
		predictorRepository = MatchRepository2.instance
	}

	/**
	 * homeColor marks a predicted score digit that matches the result, and awayColor marks one
	 * that does not.
	 */
	val homeColor = ContextCompat.getColor(context, R.color.cardiff_green)
	val awayColor = ContextCompat.getColor(context, R.color.cardiff_red)

	companion object {
		@JvmStatic
		fun showUserPrediction(view: View, userPrediction: Prediction?) {
			val textViewUserPredictionHome = view.findViewById<LabelView>(R.id.home_score_user)
			val textViewUserPredictionAway = view.findViewById<LabelView>(R.id.away_score_user)
			// A null prediction shows dashes. A prediction with a null side passes null text for
			// that side.
			if (userPrediction != null) {
				textViewUserPredictionHome?.text = userPrediction.home?.toString()
				textViewUserPredictionAway?.text = userPrediction.away?.toString()
			} else {
				textViewUserPredictionHome?.text = "-"
				textViewUserPredictionAway?.text = "-"
			}
		}
	}

	/**
	 * Fills the score box from the result and colours each digit by whether the user's prediction
	 * matched it.
	 */
	fun showMatchResult(view: View, matchResult: Outcome?, userPrediction: Prediction?) {
		// views
		val result = view.findViewById<View>(R.id.container_score_match)
		val textViewMatchResultHome = view.findViewById<LabelView>(R.id.home_score_match)
		val textViewMatchResultAway = view.findViewById<LabelView>(R.id.away_score_match)
		// the score is only left visible when both a result and a prediction exist
		var shown = false
		// text colours
		if (matchResult != null) {
			result.visibility = VISIBLE
			textViewMatchResultHome.text = matchResult.home?.toString()
			textViewMatchResultAway.text = matchResult.away?.toString()
			if (userPrediction != null) {
				// Each side is compared on its own. A prediction of 2-1 against a result of 2-0
				// colours home with homeColor and away with awayColor.
				if (userPrediction.home == matchResult.home) {
					textViewMatchResultHome.setTextColor(homeColor)
				} else {
					textViewMatchResultHome.setTextColor(awayColor)
				}
				if (userPrediction.away == matchResult.away) {
					textViewMatchResultAway.setTextColor(homeColor)
				} else {
					textViewMatchResultAway.setTextColor(awayColor)
				}
				shown = true
			}
		}
		// A result without a prediction also lands here, so the text written above is replaced by
		// dashes and the box is hidden.
		if (!shown) {
			result.visibility = GONE
			textViewMatchResultHome?.text = "-"
			textViewMatchResultAway?.text = "-"
		}
	}

	/**
	 * With a null match, only the bare layout is shown and no buttons are wired.
	 */
	fun showPredictionDialog(match: Match?) {
		val predictorRepository = predictorRepository
		val mp = predictorRepository?.loadMatch(context, match)
		// inflate content
		val rootView = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog_predictor, null)
		val view = rootView.findViewById<WbaScorePredictorView>(R.id.wba_scorepredictor_view)
		// do dialog business
		val builder = AlertDialog.Builder(context).setView(rootView)
		// Holds the dialog so that the cancel and save listeners, created before builder.create(),
		// can reach it once it is set below.
		val dialogRef = Ref.ObjectRef<AlertDialog?>()
		// crests, date and venue
		if (match != null) {
			(match.matchInfo?.contestant)?.forEach {
				when (it.position) {
					"home" -> {
						val imageURL = imageLoader.getCrestUrlForContestant(it, null)
						view.setImageViewHome(imageURL)
					}
					"away" -> {
						val imageURL = imageLoader.getCrestUrlForContestant(it, null)
						view.setImageViewAway(imageURL)
					}
				}
			}
			val d = DateTimeUtils.formatMatchDay(match.matchInfo.localDateTime_UTC)
			view.lv_date?.text = d
			val venue = match.matchInfo?.venue?.longName
			if (venue != null) view.lv_venue?.text = venue
			// vars
			val homePlayerName = Ref.ObjectRef<Int?>()
			val awayPlayerName = Ref.ObjectRef<Int?>()
			view.setOnHomeNumberPickerListener(ScorePickerListener(homePlayerName))
			view.setOnAwayNumberPickerListener(NumberPickerListener(awayPlayerName))
			// cancel
			view.container_button_cancel?.setOnClickListener { dialogRef.element?.dismiss() }
			// submit
			val listener = ScorePredictorListener(view, dialogRef, this)
			view.container_button_save?.setOnClickListener(ScorePredictorClickListener(view, mp, homePlayerName, awayPlayerName, listener))
			val p = mp?.prediction?.prediction
			// Preselects both pickers from the stored prediction, which must then have both scores
			// set.
			if (p != null) {
				val home = p.home
				val away = p.away
				view.setHomeNumberPickerPosition(home!!)
				view.setAwayNumberPickerPosition(away!!)
			}
		}
		val dialog = builder.create()
		dialogRef.element = dialog
		dialog.show()
	}

}
