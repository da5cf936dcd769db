/*
 * Reacts to tab state changes in the lineup predictor. State 0 fades back to the players panel and
 * rebinds the buttons with Next gated on lineup size. State 1 fades to the formation panel and
 * rebinds them with Save. Null or any other state changes nothing.
 */
package app.ui

import android.view.View

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match

import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity

internal class TabSelectionHandler(
        private val owner: LineupViewBinder,
        private val container: View,
        private val match: Match?,
        private val listener: LineupPredictorActivity.OnActionListener
) : (Int?) -> Unit {

    override fun invoke(state: Int?) {
        when (state) {
            0 -> {
                LineupViewBinder.animateFormationSwitch(0, container)
                owner.bindActionButtons(container, 0, match, listener)
            }
            1 -> {
                LineupViewBinder.animateFormationSwitch(1, container)
                owner.bindActionButtons(container, 1, match, listener)
            }
        }
    }
}
