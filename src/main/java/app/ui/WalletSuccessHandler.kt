package app.ui

import browser.BrowserLauncher

/** Opens the wallet page the ticket's pay link leads to. */
class WalletSuccessHandler(private val view: TicketPrerequisiteView) : (String) -> Unit {
    override fun invoke(url: String) {
        BrowserLauncher(view.context).openUrl(url)
    }
}
