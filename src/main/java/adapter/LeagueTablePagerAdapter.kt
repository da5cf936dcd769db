/*
 * Builds the pages of a ViewPager2 over a fixed list of competitions: the page count is the list
 * size, and each page is a new fragment told which tournament to show and whether it is live.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import android.os.Bundle
import app.leaguetable.LeagueTableFragment
import app.competition.CompetitionSummary

/** One league table page per competition: a LeagueTableFragment with its tournament id. */
class LeagueTablePagerAdapter(
    private val isLive: Boolean,
    private val tables: List<CompetitionSummary>,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = tables.size

    override fun createFragment(position: Int): Fragment {
        val fragment = LeagueTableFragment()
        val args = Bundle()
        args.putString("tournament_id", tables[position].id)
        args.putBoolean("arg_is_live", isLive)
        // The values go in as arguments rather than fields, so the fragment finds them again when
        // the system recreates it from saved state.
        fragment.arguments = args
        return fragment
    }
}
