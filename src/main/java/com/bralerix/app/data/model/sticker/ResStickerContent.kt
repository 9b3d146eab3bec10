/*
 * The stickers of one sticker group.
 */
package com.bralerix.app.data.model.sticker

import androidx.annotation.Keep

@Keep
data class ResStickerContent(
    val stickerConfigs: List<ResStickerElement>?
)
