/*
 * A horizontal RecyclerView that lists every integer of a range as a square text cell and tracks
 * one selected position. A tap on a cell, or a call to the layout manager's
 * scrollToPositionWithOffset, goes through select. select stores the position, rebinds all cells
 * so only that one gets the highlight colour, and passes the value's text to the listener. The
 * list starts empty, so setValuesRange must run before any number shows. setClubHighlighted
 * switches the highlight between two colours.
 */
package uk.co.cylavio.wba_widgets.numberPicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.ViewUtils
import uk.co.tribehive.fli.cardiff.R

/**
 * Horizontal row of numbers; tapping one (or scrolling the picker to it) selects it, marks it in
 * the highlight colour and hands its text to the listener.
 */
class NumberPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface NumberPickerListener {
        fun onValueSelected(text: String?)
    }

    private var values: List<Int> = emptyList()
    /**
     * -1 means nothing is selected. No position equals it, so every cell binds with background
     * colour 0, which is transparent.
     */
    private var selected = -1
    private var listener: NumberPickerListener? = null
    private var highlightColor = ContextCompat.getColor(context, R.color.circle_blue)

    init {
        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            // Scrolled to a value (a stored score the dialog opens on), the picker holds it as picked.
            override fun scrollToPositionWithOffset(position: Int, offset: Int) {
                super.scrollToPositionWithOffset(position, offset)
                select(position)
            }
        }
        adapter = ValuesAdapter()
    }

    override fun getLayoutManager(): LinearLayoutManager? = super.getLayoutManager() as LinearLayoutManager?

    fun setValuesRange(min: Int, max: Int) {
        // Example: setValuesRange(0, 3) lists 0, 1, 2 and 3, so position 2 holds value 2. If min
        // is above max the range is empty and no cells show. The selected position is kept, so it
        // now marks whatever value sits at that position.
        values = (min..max).toList()
        adapter?.notifyDataSetChanged()
    }

    fun setClubHighlighted(clubHighlighted: Boolean) {
        highlightColor = ContextCompat.getColor(context, if (clubHighlighted) R.color.colorAccent else R.color.circle_blue)
        adapter?.notifyDataSetChanged()
    }

    fun setListener(listener: NumberPickerListener) {
        this.listener = listener
    }

    private fun select(position: Int) {
        selected = position
        adapter?.notifyDataSetChanged()
        // getOrNull gives null for a position outside the list, such as -1, so the listener then
        // receives null instead of the call throwing.
        listener?.onValueSelected(values.getOrNull(position)?.toString())
    }

    private inner class ValuesAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // 42dp converted to pixels and used for both width and height, so each number sits in
            // a square cell.
            val size = ViewUtils.dpToPx(42.0f).toInt()
            val text = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                gravity = Gravity.CENTER
            }
            return object : ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            text.text = values[position].toString()
            text.setBackgroundColor(if (position == selected) highlightColor else 0)
            // The position is read when the tap happens, not when the cell is bound, because the
            // holder may have been rebound since. During a pending layout it can be NO_POSITION
            // (-1), which select treats as out of range.
            text.setOnClickListener { select(holder.adapterPosition) }
        }

        override fun getItemCount() = values.size
    }
}
