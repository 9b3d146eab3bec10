package com.bralerix.ui.store.foryou.model

/**
 * A thumbnail of a recommendation list: the picture it shows and the name under it.
 */
interface ForyouThumb {
    fun thumbUrl(): String?

    fun thumbTitle(): String?
}
