package com.bralerix.app.data.model.common

import androidx.annotation.Keep

/**
 * A page of the content server (the categories of a screen, or one section's items): offset is
 * where the next page starts, -1 when there is none.
 */
@Keep
data class PageDataSet(
    val offset: Int,
    val title: String?,
    val key: String?,
    val sections: List<PageSectionItem>?
)
