/*
 * Shows the loading view, and swaps it for the fallback view if nothing hides them within 8
 * seconds. hideViews hides both views and cancels the pending countdown.
 */
package app.overlay

import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.Fragment

open class OverlayController : Fragment(){

    var timer: CountDownTimer? = null

    @JvmField
    var loadingView: View? = null

    @JvmField
    var fallbackView: View? = null

    fun hideViews(){
            loadingView?.visibility = View.GONE
            fallbackView?.visibility = View.GONE
            timer?.cancel()
    }
    fun showViews(){
        loadingView?.visibility = View.VISIBLE
            // Swap the loading view for the fallback view if nothing hides them within 8 seconds.
            timer?.cancel()
            timer = object : CountDownTimer(8000,1000){
                override fun onFinish() {

                    fallbackView?.visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                }

                override fun onTick(millisUntilFinished: Long) {
                }

            }
            timer?.start()
        }
}
