/*
 * Describes one section by layout, grid and type numbers, with an untyped, nullable item list.
 */
package com.bralerix.mix.data

import androidx.annotation.Keep

@Keep
data class MixResourceSectionItem(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<Any>?
)
