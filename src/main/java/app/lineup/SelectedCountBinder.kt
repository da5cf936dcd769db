/*
 * Shows the selected count out of eleven, e.g. 7 gives "7/11 Selected"; the label is cleared while
 * the activity has no lineup card.
 */
package app.lineup

import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity

class SelectedCountBinder(private val label: LabelView, private val activity: LineupPredictorActivity) :
    Function1<Int?, Unit> {
    override fun invoke(int: Int?) {
        label.text = if (activity.lineupCard != null) "${int}/11 Selected" else null
    }
}
