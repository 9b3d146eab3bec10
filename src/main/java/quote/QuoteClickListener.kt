package quote

/**
 * Told when a quote row of a cool font feed page is tapped, with the quote's plain text.
 */
interface QuoteClickListener {
    fun onQuoteClick(quoteText: String)
}
