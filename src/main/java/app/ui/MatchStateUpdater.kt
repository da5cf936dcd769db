/*
 * Switches a match prediction card between states according to the invoked integer code. Code 0
 * hides the card, and 1 shows the make-prediction panels and sets a click action. Code 2 shows the
 * locked-in panels with the stored prediction and result. Code 3 shows the locked-in panels but
 * keeps the bottom make-prediction strip, labelled for editing, and opens the prediction dialog on
 * click. Null or any other code leaves the card untouched. PredictionDialogHelper draws the
 * prediction and the result.
 */
package app.ui

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import app.feed.MatchPredictionRepository
import app.clicks.MultiActionClickListener
import uk.co.tribehive.fli.cardiff.R

class MatchStateUpdater(
	private val container: View,
	private val helper: PredictionDialogHelper,
	private val predictionHolder: MatchPredictionRepository,
	private val match: Match
) : Function1<Int?, Unit> {
	override fun invoke(integer: Int?) {
		when {
			integer == 0    -> container.visibility = GONE
			// Uses the prediction from the repository passed in. A null prediction passes nulls
			// on, so the helper shows dashes and hides the result score.
			integer == 2    -> {
				// vars
				val bottomMake = container.findViewById<View>(R.id.container_bottom_make_prediction)
				val bottomLockedIn = container.findViewById<View>(R.id.container_bottom_locked_in)
				val containerMakePrediction = container.findViewById<View>(R.id.container_make_prediction)
				val containerLockedIn = container.findViewById<View>(R.id.container_locked_in)
				// predictions
				val prediction = predictionHolder.prediction
				val userPrediction = prediction?.prediction
				val matchResult = prediction?.outcome
				helper.showMatchResult(container, matchResult, userPrediction)
				PredictionDialogHelper.showUserPrediction(container, userPrediction)
				containerMakePrediction.visibility = GONE
				containerLockedIn.visibility = VISIBLE
				bottomMake.visibility = GONE
				bottomLockedIn.visibility = VISIBLE
			}
			integer == 1    -> {
				// vars
				val bottomMake = container.findViewById<View>(R.id.container_bottom_make_prediction)
				val bottomLockedIn = container.findViewById<View>(R.id.container_bottom_locked_in)
				val textViewBottom = container.findViewById<LabelView>(R.id.lv_section_bottom)
				val containerMakePrediction = container.findViewById<View>(R.id.container_make_prediction)
				val containerLockedIn = container.findViewById<View>(R.id.container_locked_in)
				// Clicking the card runs MultiActionClickListener with code 4. States 0 and 2 do
				// not replace this listener, so it stays after a switch to them.
				container.setOnClickListener(MultiActionClickListener(4, helper, match))
				textViewBottom.text = "Make prediction"
				containerMakePrediction.visibility = VISIBLE
				containerLockedIn.visibility = GONE
				bottomMake.visibility = VISIBLE
				bottomLockedIn.visibility = GONE
			}
			integer == 3    -> {
				// repo
				val predictorRepository = helper.predictorRepository
				// Unlike state 2, the prediction is reloaded for this match from the helper's
				// shared repository. With no repository, nulls flow on and dashes are shown.
				val mp = predictorRepository?.loadMatch(helper.context, match)
				// vars
				val bottomMake = container.findViewById<View>(R.id.container_bottom_make_prediction)
				val bottomLockedIn = container.findViewById<View>(R.id.container_bottom_locked_in)
				val textViewBottom = container.findViewById<LabelView>(R.id.lv_section_bottom)
				val containerMakePrediction = container.findViewById<View>(R.id.container_make_prediction)
				val containerLockedIn = container.findViewById<View>(R.id.container_locked_in)
				container.setOnClickListener {
					helper.showPredictionDialog(match)
				}
				// show us views
				val prediction = mp?.prediction
				val userPrediction2 = prediction?.prediction
				val matchResult = prediction?.outcome
				helper.showMatchResult(container, matchResult, userPrediction2)
				PredictionDialogHelper.showUserPrediction(container, userPrediction2)
				textViewBottom.text = "Edit prediction"
				containerMakePrediction.visibility = GONE
				containerLockedIn.visibility = VISIBLE
				bottomMake.visibility = VISIBLE
				bottomLockedIn.visibility = GONE
			}
		}
	}
}
