package othermedia.android.clubcast_lib.fensatro_behaviors

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A horizontal layout manager whose scrolling can be switched off. */
class CustomLinearLayout(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    var isScrollEnabled = true

    override fun canScrollHorizontally(): Boolean = isScrollEnabled && super.canScrollHorizontally()
}
