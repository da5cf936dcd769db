/*
 * Reacts to picture-in-picture changes or configuration changes for the player fragment, chosen by
 * the mode given at construction. Mode 0 casts the value to PictureInPictureModeChangedInfo and
 * any other mode casts it to Configuration, so a mismatched value throws. The isInPipMode flag
 * written in mode 0 is read in the other mode, so landscape does not enter full screen while in
 * picture-in-picture.
 */
package app.player2

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import uk.co.tribehive.fli.cardiff.R
import android.content.res.Resources
import android.view.ViewGroup
import com.brivolix.amg_playkit.AMGPlayKit

class ModeChangeConsumer(val owner: CastConfig, val mode: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (mode) {
            0 -> {
                val info = value as PictureInPictureModeChangedInfo

                owner.isInPipMode = info.isInPictureInPictureMode

                if (info.isInPictureInPictureMode) {
                    // the toolbar container is looked up in the nearest RelativeLayout ancestor that holds one
                    var parent = owner.getPlayKit().playerView!!.parent
                    var toolbar: View? = null
                    while (parent != null) {
                        if (parent is RelativeLayout) {
                            toolbar = parent.findViewById(R.id.container_toolbar)
                            if (toolbar != null) {
                                break
                            }
                        }
                        parent = parent.parent
                    }
                    // Stored even when null, so a stale container from an earlier lookup is
                    // dropped.
                    owner.toolbarContainer = toolbar
                    toolbar?.visibility = View.GONE

                    owner.backButton?.visibility = View.GONE
                    owner.screenButton?.visibility = View.GONE
                    owner.castButton?.visibility = View.GONE
                    owner.getPlayKit().player?.onApplicationResumed()
                } else {
                    owner.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    owner.backButton?.visibility = View.VISIBLE
                    owner.screenButton?.visibility = View.VISIBLE
                    owner.castButton?.visibility = View.VISIBLE
                    owner.getPlayKit().player?.onApplicationPaused()
                }

                if (info.isInPictureInPictureMode) {
                    owner.getPlayKit().setPlayerMargins(0, 0, 0, 0)
                } else {
                    // For example, at density 2.0 the top margin becomes 20 px and the others 0.
                    val marginStart = dpToPx(0f).toInt()
                    val marginTop = dpToPx(10f).toInt()
                    val marginEnd = dpToPx(0f).toInt()
                    val marginBottom = dpToPx(0f).toInt()
                    // Arguments follow setPlayerMargins' end, start, bottom, top order, which it
                    // reorders for setMargins.
                    owner.getPlayKit().setPlayerMargins(marginEnd, marginStart, marginBottom, marginTop)
                }

                return
            }
            else -> {
                val info = value as Configuration
                when (info.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        // Landscape opens full screen only outside picture-in-picture, while
                        // portrait always leaves it.
                        if (!owner.isInPipMode) {
                            owner.enterFullscreen()
                        }
                    }
                    Configuration.ORIENTATION_PORTRAIT -> {
                        owner.exitFullscreen()
                    }
                }
            }
        }
    }
}

/**
 * Uses the system display density, so 10 dp at density 2.75 gives 27.5, which callers truncate to
 * 27.
 */
private fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/** Sets the margins of the player's view inside the kit. */
private fun AMGPlayKit.setPlayerMargins(end: Int, start: Int, bottom: Int, top: Int) {
    // The cast throws if the player view's parent does not give margin layout params; assigning
    // the params back applies the change.
    val params = playerView.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(start, top, end, bottom)
    playerView.layoutParams = params
}
