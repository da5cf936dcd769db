/*
 * Repositions the fragment's pinned top and bottom copies on every scroll event, using
 * tablePosition as the highlighted row. The top copy is placed from the first visible row and the
 * bottom copy from the last visible row. Each copy either slides with the real row, is parked at
 * its shifted-out offset, or sits at translation 0.
 */
package app.leaguetable

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/** Moves the pinned top and bottom copies of the highlighted row while the table scrolls. */
class TableScrollListener(private val fragment: LeagueTableFragment) : RecyclerView.OnScrollListener()
{
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    {
        super.onScrolled(recyclerView, dx, dy)

        // Until a load has set a highlight index, both copies are set to gone.
        if (fragment.tablePosition != -1 && !fragment.initialScrollPending)
        {
            fragment.binding.viewLeaguetableBottom.root.visibility = View.VISIBLE
            fragment.binding.viewLeaguetableTop.root.visibility = View.VISIBLE

            val layoutManager: LinearLayoutManager = (recyclerView.layoutManager as LinearLayoutManager?)!!

            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            if (firstVisible != -1)
            {
                val view: View = layoutManager.findViewByPosition(firstVisible)!!
                val top = view.top
                val visibleLimit = view.height - fragment.bottomOffset

                // The top copy starts sliding once the highlighted first row has scrolled up past
                // its height minus bottomOffset. For example, with height 100, bottomOffset 40 and
                // top -80, the limit is 60 and the offset is 80-60-40 = -20, so the copy moves
                // from -40 to 0 as the row leaves the screen.
                if (firstVisible == fragment.tablePosition && visibleLimit < abs(top))
                {
                    fragment.binding.viewLeaguetableTop.root.visibility = View.VISIBLE
                    val offset = abs(top) - visibleLimit - fragment.bottomOffset
                    fragment.binding.viewLeaguetableTop.root.translationY = offset.toFloat()
                }
                else if (firstVisible <= fragment.tablePosition)
                {
                    fragment.binding.viewLeaguetableTop.root.visibility = View.VISIBLE
                    fragment.binding.viewLeaguetableTop.root.translationY = -fragment.bottomOffset.toFloat()
                }
                else
                {
                    // Once the highlighted row is above the screen, the top copy sits fully in
                    // place.
                    fragment.binding.viewLeaguetableTop.root.translationY = 0.0f
                }
            }

            val lastVisible = layoutManager.findLastVisibleItemPosition()
            if (lastVisible != -1)
            {
                val view: View? = layoutManager.findViewByPosition(lastVisible)
                val position = fragment.tablePosition

                // When the highlighted row is the last visible row, the bottom copy's translation
                // is the list height minus the row's top. With height 1000 and top 950, the
                // translation is 50.
                if (lastVisible == position)
                {
                    val height = recyclerView.height
                    val offset = height - abs(view!!.top)
                    fragment.binding.viewLeaguetableBottom.root.translationY = offset.toFloat()
                }
                else if (lastVisible >= position)
                {
                    fragment.binding.viewLeaguetableBottom.root.translationY = fragment.topHeight.toFloat()
                }
                else
                {
                    // While the highlighted row is below the screen, the bottom copy sits fully in
                    // place.
                    fragment.binding.viewLeaguetableBottom.root.translationY = 0.0f
                }
            }
        }
        else
        {
            fragment.binding.viewLeaguetableBottom.root.visibility = View.GONE
            fragment.binding.viewLeaguetableTop.root.visibility = View.GONE
        }
    }
}
