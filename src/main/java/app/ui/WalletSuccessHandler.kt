package app.ui

/** The ticket's wallet link handler under the name the add-to-wallet button uses: [StreamLoadHandler]. */
typealias WalletSuccessHandler = StreamLoadHandler
