package com.quaberia.diy.talletor.model.create

import androidx.annotation.Keep

/** The editing state of a text art: the grid's column count, each cell's text and its template. */
@Keep
data class ObviTorExtra(
    val spanCount: Int,
    val history: List<String>,
    var templateKey: String
) {
    companion object {
        fun empty() = ObviTorExtra(0, emptyList(), "")
    }
}
