package app.fixtures2

import android.view.View
import app.ui.media.MatchAnalytics
import uk.co.fenvirel.fixtures.FixturesListFragment

/**
 * Scrolls the fixtures list to the latest match and logs the shortcut action.
 */
class FixturesScrollListener(val fragment: FixturesListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // selectedPosition and division are read at click time, so they follow the fragment's
        // current state.
        fragment.recyclerView.smoothScrollToPosition(fragment.selectedPosition)
        MatchAnalytics.logMatchEvent(fragment.context, "Fixtures_Action___Latest_Match_Shortcut", fragment.fixturesManager.selectedMatch)
    }
}
