/*
 * One section of a template page, holding its templates; items may be null.
 */
package com.quaberia.diy.talletor.model.api

import androidx.annotation.Keep

@Keep
data class TalleTorTemplateSection(
    val items: List<TalleTorTemplateApiItem>?
)
