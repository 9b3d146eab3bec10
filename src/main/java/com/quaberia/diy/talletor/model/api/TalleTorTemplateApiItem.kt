package com.quaberia.diy.talletor.model.api

import androidx.annotation.Keep

/**
 * One text-art template. britenixContent holds its pictures; each picture is a list of blocks of
 * rows, and each row the list of its cells' characters.
 */
@Keep
data class TalleTorTemplateApiItem(
    val key: String?,
    val title: String?,
    val britenixContent: List<List<List<List<String>>>>?
)
