package listeners

import android.view.View
import uk.co.fenvirel.team.TeamTabListFragment

/** A tap on the squad's title opens the team filter menu under it. */
class FilterMenuClickListener(private val fragment: TeamTabListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showFilterMenu(view)
    }
}
