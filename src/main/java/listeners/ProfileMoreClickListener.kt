package listeners

import android.view.View
import uk.co.fenvirel.team.ProfileActivity

/** "Read more" opens the player's bio to its full height and hides itself. */
class ProfileMoreClickListener(private val activity: ProfileActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.setBioHeight(activity.bioHeight)
        activity.moreContainer.visibility = View.GONE
    }
}
