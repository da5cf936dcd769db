/*
 * On a loaded stream URL, hides the host's progress container if it exists, then opens the URL
 * through LinkOpener.
 */
package app.ui

import android.view.View
import app.link.LinkOpener

class StreamLoadHandler(val host: TicketPrerequisiteView) : (String) -> Unit {

    override fun invoke(url: String) {
        host.progressContainer?.let { container ->
            container.visibility = View.GONE
        }
        LinkOpener(host.context).launchView(url)
    }
}
