package app.theme.state

/**
 * Holds an optional pack name and optional source string.
 */
data class ThemeApplyPreviewState(
    val packName: String?,
    val source: String?
)
