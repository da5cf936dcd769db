/*
 * Shows formation names in a RecyclerView, one label per item, each name passed through
 * joinCharsWithDash. The adapter reads the caller's list directly, so later changes to that list
 * appear only after a notify call.
 */
package app.lineup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.LineupViewBinder
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R

class FormationAdapter( context: Context, val items: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val formatter: LineupViewBinder = LineupViewBinder(context)

    inner class FormationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val titleView: LabelView = itemView.findViewById(R.id.lv_title)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FormationViewHolder.
        val personFormationHolder = holder as FormationViewHolder
        val item = items[position]
        personFormationHolder.titleView.text = LineupViewBinder.joinCharsWithDash(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_lineup_predictor_formation_item, parent, false)
        return FormationViewHolder(itemView)
    }
}
