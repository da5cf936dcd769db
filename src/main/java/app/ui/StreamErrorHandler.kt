/*
 * On a stream error, hides the host's progress container if it exists and shows a short "Error"
 * toast.
 */
package app.ui

import android.view.View
import android.widget.Toast

class StreamErrorHandler(val host: TicketPrerequisiteView) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        host.progressContainer?.let { container ->
            container.visibility = View.GONE
        }
        Toast.makeText(host.context, "Error", Toast.LENGTH_SHORT).show()
    }
}
