package mixitem

/**
 * A mix-list row holding up to four highlight sets as guide cards.
 */
data class HighlightGroup(
    val guides: List<HighlightGuide2>
)
