package com.bralerix.app.data.model.sticker

import androidx.annotation.Keep

/** One sticker group; its stickers are in stickerContent. */
@Keep
data class ResStickerItem(
    val stickerContent: ResStickerContent?
)
