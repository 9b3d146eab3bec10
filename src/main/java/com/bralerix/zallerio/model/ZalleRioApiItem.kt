/*
 * Nullable API item: title, key, per-case content, an optional lock and icon tags.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

@Keep
data class ZalleRioApiItem(
    val title: String?,
    val key: String?,
    val zallerioContent: ZalleRioContent?,
    val lock: Lock?,
    val iconTag: ArrayList<String>?
)
