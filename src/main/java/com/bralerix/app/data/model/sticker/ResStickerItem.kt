package com.bralerix.app.data.model.sticker

import androidx.annotation.Keep

/** One sticker group, by its key and title; its stickers are in stickerContent. */
@Keep
data class ResStickerItem(
    val key: String?,
    val title: String?,
    val stickerContent: ResStickerContent?
)
