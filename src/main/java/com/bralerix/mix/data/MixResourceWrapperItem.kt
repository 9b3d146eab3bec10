package com.bralerix.mix.data

import androidx.annotation.Keep

/**
 * item is non-null but typed Any, so readers must cast it.
 */
@Keep
data class MixResourceWrapperItem(
    val viewType: Int,
    val layout: Int,
    val spanCount: Int,
    val item: Any
) {

}
