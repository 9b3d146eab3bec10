package com.quaberia.diy.talletor.model.template

/**
 * A template picture: its rows joined as [content], and [list] its cells padded to [spanCount]
 * columns.
 */
data class TalleTorTemplateItem(
    val key: String,
    val title: String,
    val spanCount: Int,
    val content: String,
    val list: List<String>
)
