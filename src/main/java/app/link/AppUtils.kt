package app.link

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.view.inputmethod.InputMethodManager

/** The app's version and device details for the settings and feedback, and the tap feedback. */
object AppUtils {
    /** Every handled tap gives the system click feedback. */
    @JvmStatic
    fun onUserAction(context: Context?) {
        playFeedback(context)
    }

    @JvmStatic
    fun playFeedback(context: Context?) {
        (context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
    }

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The version name with the build number, e.g. "2.4.1 (241)". */
    @JvmStatic
    fun getAppVersion(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return "${info.versionName ?: ""} (${info.longVersionCode})"
    }

    @JvmStatic
    fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}"

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
