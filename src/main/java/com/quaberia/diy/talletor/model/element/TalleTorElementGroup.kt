package com.quaberia.diy.talletor.model.element

import com.quaberia.diy.talletor.model.option.TalleTorOption

/** One tab of elements. */
data class TalleTorElementGroup(
    val title: String,
    val elements: ArrayList<TalleTorOption>
)
