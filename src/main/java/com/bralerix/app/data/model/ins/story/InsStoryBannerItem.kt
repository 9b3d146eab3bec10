package com.bralerix.app.data.model.ins.story

import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.common.Item

/** The banner row that leads from a list to the story tab. */
data class InsStoryBannerItem(
    @DrawableRes
    val banner: Int,
) : Item
