/*
 * Holds a titled, keyed list of wrapper items, with offset defaulting to -1.
 */
package com.bralerix.mix.data

import androidx.annotation.Keep

@Keep
data class MixResourceData(
    val offset: Int = -1,
    val title: String?,
    val key: String?,
    val items: List<MixResourceWrapperItem>
)
