/*
 * Handles a tap on a player row in the lineup predictor. It reports the person to the listener, if
 * there is one, and then fades the row's selected-title container. The fade goes to fully visible
 * when the match's lineup already contains the person's legacy id, and to transparent otherwise.
 * With no lineup manager, nothing fades.
 */
package app.ui

import android.view.View
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person
import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity
import uk.co.fenvirel.lineupPredictor.LineupPredictorAdapter
import ui.ViewUtils

class PersonClickListener(
	private val owner: LineupViewBinder,
	private val viewHolder: LineupPredictorAdapter.PlayerViewHolder,
	private val person: Person,
	private val match: Match?,
	private val listener: LineupPredictorActivity.OnPlayerClickListener?
) : View.OnClickListener {
	override fun onClick(view: View) {
		val titleSelected = viewHolder.titleSelectedContainer
		val lineupManager = owner.predictionRepository?.forMatch(owner.context, match)
		listener?.onPlayerSelected(person)
		if (lineupManager != null) {
			val isCaptain = lineupManager.containsPlayer(person.fieldCcLegacyId.toLong())
			ViewUtils.dp(160f)
			titleSelected.animate().alpha((if (isCaptain) 1 else 0).toFloat()).setDuration(300L).start()
		}
	}
}
