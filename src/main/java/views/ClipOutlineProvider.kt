package views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import ui.ViewUtils

/** Clips a player card to a rounded rectangle. */
class ClipOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, ViewUtils.dpToPx(8f))
    }
}
