/*
 * Sets up an edge-to-edge player screen and, on first creation, hosts a CastConfig fragment
 * configured through an argument bundle. Subclasses must set partnerId, sessionToken, entryId and
 * mediaBaseUrl before this onCreate runs, because the bundle copies them then. Leaving the
 * activity by user action switches it to picture-in-picture.
 */
package app.player2

import android.app.PictureInPictureParams
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import uk.co.tribehive.fli.cardiff.R

abstract class VideoPlayerActivity : AppCompatActivity() {

    @JvmField var partnerId = 0
    @JvmField var sessionToken: String? = null
    @JvmField var entryId: String? = null
    @JvmField var mediaBaseUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amgplaykit)

        // Content is laid out behind the status bar, which is painted black, then hidden so that a
        // swipe shows it only transiently.
        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
        windowInsetsController?.let {
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        }

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard the restored player.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val analyticsAccountCode = getAnalyticsAccountCode()
            val className = localClassName
            val fragment: Fragment = CastConfig()
            val arguments = Bundle()
            arguments.putString("k-session", this.sessionToken)
            arguments.putString("entry_id", this.entryId)
            arguments.putBoolean("uiCompactStyle", false)
            arguments.putInt("partnerId", this.partnerId)
            arguments.putString("vastURL", null)
            arguments.putString("mediabase", this.mediaBaseUrl)
            arguments.putString("video_title", null)
            arguments.putString("thumbnail_url", null)
            arguments.putString("class_name", className)
            arguments.putBoolean("enable_cast", false)
            arguments.putString("analyticsAccountCode", analyticsAccountCode)
            arguments.putBoolean("enableFullScreen", false)
            fragment.arguments = arguments
            // Allowing state loss lets the commit run even after state was saved, though the
            // change is then not kept on restore.
            transaction.replace(R.id.video_frame, fragment).commitAllowingStateLoss()
        }
    }

    /**
     * Final, so every subclass enters picture-in-picture with default parameters when the user
     * leaves.
     */
    final override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    /**
     * The returned value is passed to the fragment as analyticsAccountCode; null unless a subclass
     * overrides it.
     */
    open fun getAnalyticsAccountCode(): String? {
        return null
    }
}
