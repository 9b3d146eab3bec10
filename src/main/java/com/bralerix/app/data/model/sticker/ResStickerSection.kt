/*
 * One section of sticker groups.
 */
package com.bralerix.app.data.model.sticker

import androidx.annotation.Keep

@Keep
data class ResStickerSection(
    val items: List<ResStickerItem>?
)
