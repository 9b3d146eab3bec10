package com.quaberia.diy.talletor.model.api

import androidx.annotation.Keep

/** A page of text-art templates from the content server; offset -1 when there is no next page. */
@Keep
data class TalleTorTemplateApiData(
    val offset: Int,
    val sections: List<TalleTorTemplateSection>?
)
