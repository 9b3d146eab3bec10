package com.quaberia.diy.talletor.model.option

/** One element that can be painted into a cell: its [text], under the group named [group]. */
data class TalleTorOption(
    val type: Int,
    val group: String,
    val text: String
)
