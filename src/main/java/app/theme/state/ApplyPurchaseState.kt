package app.theme.state

/**
 * Enumerates six apply, download, purchase and GP states.
 */
enum class ApplyPurchaseState { APPLIED, APPLY, DOWNLOAD, DOWNLOADING, PURCHASE, GP }
