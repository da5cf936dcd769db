/*
 * Turns a load failure into an empty state chosen from the error message, and always hides the
 * loading view.
 */
package app.ui

import android.view.View
import android.widget.RelativeLayout

class ErrorStateHandler(
    private val helper: TicketsViewHelper,
    private val emptyStateContainer: RelativeLayout,
    private val loadingView: View
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val msg = error.message
        // The "500" check runs first, so a message containing both "500" and the link marker shows
        // the no-tickets state.
        if (msg != null && msg.contains("500")) {
            helper.showEmptyState(emptyStateContainer, helper.stateNoTickets)
            loadingView.visibility = View.GONE
        } else {
            // Any other error leaves the empty-state container as it was, unless the message asks
            // for account linking.
            if (error.message?.contains("account_need_to_linked") == true) {
                helper.showEmptyState(emptyStateContainer, helper.stateLinkAccount)
            }
            loadingView.visibility = View.GONE
        }
    }
}
