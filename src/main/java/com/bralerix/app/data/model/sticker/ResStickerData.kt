package com.bralerix.app.data.model.sticker

import androidx.annotation.Keep

/** A page of sticker groups from the content server; offset -1 when there is no next page. */
@Keep
data class ResStickerData(
    val offset: Int,
    val sections: List<ResStickerSection>?
)
