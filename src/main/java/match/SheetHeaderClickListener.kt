package match

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import uk.co.fenvirel.matchcentre.MatchcentreActivity

/** A tap on the sheet's header opens a collapsed sheet and collapses an open one. */
class SheetHeaderClickListener(private val activity: MatchcentreActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val behavior = activity.bottomSheetBehavior
        behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.STATE_COLLAPSED
        else
            BottomSheetBehavior.STATE_EXPANDED
    }
}
