package com.bralerix.zallerio.model

import androidx.annotation.Keep

/**
 * Every field may be null, so callers must check before use.
 */
@Keep
data class ZalleRioSection(
    val key: String?,
    val title: String?,
    val items: List<ZalleRioApiItem>?
)
