/*
 * Holds the four suggestion-strip color names that ColorDecoder.getColor redirects to
 * suggested_word_color.
 */
package theme

object SuggestionColorNames {
    private val names = listOf(
        "SuggestionStripView_colorAutoCorrect",
        "SuggestionStripView_colorSuggested",
        "SuggestionStripView_colorTypedWord",
        "SuggestionStripView_colorValidTypedWord"
    )

    fun getNames(): List<String> = names
}
