/*
 * List item that carries a view ad, which may be null.
 */
package com.bralerix.handwriting.model

import com.bralerix.app.data.model.common.Item
import ads.cache.ViewAd

data class ContentAdItem(
    val ad: ViewAd?
) : Item {
}
