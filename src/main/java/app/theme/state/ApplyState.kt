package app.theme.state

/**
 * Enumerates three states: applied, apply and GP.
 */
enum class ApplyState { APPLIED, APPLY, GP }
