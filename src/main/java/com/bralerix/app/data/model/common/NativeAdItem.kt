package com.bralerix.app.data.model.common

import ads.cache.ViewAd

/**
 * A native ad slot in a list. [ad] stays null until an ad is loaded for the slot; [hasShow] tells
 * whether the list shows its ads.
 */
class NativeAdItem(val ad: ViewAd?) : Item {
    var hasShow: Boolean = false
}
