/*
 * Replaces the player adapter's items with a new squad list and redraws every row; the activity's
 * playerAdapter must already be set.
 */
package app.lineup

import feed.items.PersonListItem
import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity

class SquadListUpdater(val activity: LineupPredictorActivity) : Function1<List<PersonListItem>, Unit> {
    override fun invoke(list: List<PersonListItem>) {
        activity.playerAdapter!!.apply {
            items.apply {
                clear()
                addAll(list)
            }
            notifyDataSetChanged()
        }
    }
}
