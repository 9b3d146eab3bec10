/*
 * Wraps a drawable resource id as a banner list Item.
 */
package com.bralerix.app.data.model.ins

import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.common.Item

data class InsPackBannerItem(
     @DrawableRes
     val banner: Int,
): Item
