package com.bralerix.app.main.mine.zallerio

/**
 * Hears the taps on the rows of the Mine cool-font page.
 */
interface ZalleRioItemListener {
    fun onEditClick(item: ZalleRioItem)

    fun onCreateClick()

    fun onDeleteClick(item: ZalleRioItem)
}
