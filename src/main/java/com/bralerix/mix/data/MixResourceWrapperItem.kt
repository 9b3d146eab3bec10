package com.bralerix.mix.data

import androidx.annotation.Keep

/**
 * item is non-null but typed Any, so readers must cast it. A row made without a layout or span
 * (the loading and ad rows) has layout 0 and takes the full width of 6.
 */
@Keep
data class MixResourceWrapperItem(
    val viewType: Int,
    val layout: Int = 0,
    val spanCount: Int = 6,
    val item: Any
) {

}
