package match

import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import uk.co.fenvirel.matchcentre.MatchcentreActivity

/**
 * Turns the header's chevron with the sheet: up while the sheet is collapsed, down once it is
 * open, where it stops bouncing.
 */
class SheetStateCallback(
    private val activity: MatchcentreActivity,
    private val chevron: ImageView
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) chevron.clearAnimation()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        chevron.rotation = 180f * slideOffset
    }
}
