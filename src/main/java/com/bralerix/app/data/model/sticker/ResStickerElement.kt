package com.bralerix.app.data.model.sticker

import androidx.annotation.Keep

/** One sticker image; isDownloaded records whether its image could be loaded. */
@Keep
data class ResStickerElement(
    val url: String?
) {
    var isDownloaded = false
}
