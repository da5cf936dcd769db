package app.ui

import android.view.View

/** A wallet link that fails to load hides the progress bar again. */
class WalletErrorHandler(private val view: TicketPrerequisiteView) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        view.progressContainer?.visibility = View.GONE
    }
}
