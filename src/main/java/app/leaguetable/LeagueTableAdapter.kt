/*
 * Binds a list of section headers into rows that each hold a nested vertical list of that header's
 * ranking items. For each row, onBindViewHolder builds a new LinearLayoutManager and
 * LeagueTableAdapter2 over the header's items. It shows and pulses the red circle only when
 * showLogo is set and the layout has that view, paints the container when highlighted is set, and
 * attaches a TeamClickListener to the overlay view. The holder keeps the bound header in item,
 * next to the views it looks up once when it is created.
 */
package app.leaguetable

import ui.ViewUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feed.items.RankingItem
import feed.items.SectionItem
import uk.co.fenvirel.team.TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener
import uk.co.tribehive.fli.cardiff.R

internal class LeagueTableAdapter(
    private val context: Context,
    private val items: List<SectionItem.SectionHeaderItem>,
    private var highlighted: Boolean,
    private var showLogo: Boolean,
    val listener: TeamTabListCarouselFragmentInteractionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val highlightColor = ContextCompat.getColor(context, R.color.white)

    class LeagueTableViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
    {
        lateinit var item: SectionItem.SectionHeaderItem
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerview)
        val overView: View = rootView.findViewById(R.id.over_view)
        val container: RelativeLayout = rootView.findViewById(R.id.main_container)
        val redCircle: ImageView? = rootView.findViewById(R.id.iw_circle_red)
    }

    /**
     * A header type of 1 maps to view type 1 and any other type maps to 9, so type 3 gives 9.
     * onCreateViewHolder does not read viewType, so both view types inflate the same layout.
     */
    override fun getItemViewType(position: Int): Int
    {
        return when (items[position].type)
        {
            1 -> 1
            else -> 9
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_league_table_item, parent, false)

        return LeagueTableViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // The cast holds because onCreateViewHolder only ever returns LeagueTableViewHolder.
        val viewHolder: LeagueTableViewHolder = holder as LeagueTableViewHolder

        viewHolder.item = items[position]

        // This shadows the adapter's header list, so below this line items means the row's ranking
        // items. When the list is null, a recycled row keeps the nested adapter from its previous
        // binding.
        val items: List<RankingItem>? = viewHolder.item.items

        if (items != null)
        {
            val context: Context = this.context
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
            val recyclerView: RecyclerView = viewHolder.recyclerView
            recyclerView.layoutManager = layoutManager

            val adapter: LeagueTableAdapter2 = LeagueTableAdapter2(context, items)
            // The inner list does not take part in nested scrolling, so scroll gestures go to the
            // outer list. Fixed size tells RecyclerView that content changes do not resize it.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
        }

        val redCircle: ImageView? = viewHolder.redCircle

        if (redCircle != null && showLogo)
        {
            redCircle.visibility = View.VISIBLE
            ViewUtils.pulse(redCircle)
        }
        else
        {
            // Hiding the circle on the else path matters for recycled rows, which could still be
            // visible and pulsing from an earlier bind.
            redCircle?.visibility = View.GONE
        }

        // There is no else branch. Because highlighted is the same for every row, recycled rows
        // never need their background reset.
        if (highlighted)
        {
            viewHolder.container.setBackgroundColor(highlightColor)
        }

        // A new listener is created on every bind and captures this adapter and the current
        // holder.
        viewHolder.overView.setOnClickListener(TeamClickListener(this, viewHolder))
    }

}
