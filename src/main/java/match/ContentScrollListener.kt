package match

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uk.co.fenvirel.matchcentre.MatchcentreActivity

/**
 * Shows the fixture summary in the sheet's header once the sheet's list has scrolled away from its
 * top, and hides it again at the top.
 */
class ContentScrollListener(private val activity: MatchcentreActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.fixtureSummaryView.visibility =
            if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
    }
}
