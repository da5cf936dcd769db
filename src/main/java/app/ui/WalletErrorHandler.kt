package app.ui

/** The ticket's wallet error handler under the name the add-to-wallet button uses: [StreamErrorHandler]. */
typealias WalletErrorHandler = StreamErrorHandler
