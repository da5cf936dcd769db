package listeners

import com.google.android.material.appbar.AppBarLayout
import uk.co.fenvirel.team.ProfileActivity

/** Fades the profile's header out as the app bar collapses, and back in as it opens. */
class AppBarOffsetListener(private val activity: ProfileActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        activity.headerContainer.alpha = if (range == 0) 1f else 1f + verticalOffset.toFloat() / range
    }
}
