package com.bralerix.app.main.britenix.list

import ads.cache.ViewAd

/**
 * The ad slot of a britenix list (view type 1); [ad] is null until an ad is loaded for it.
 */
class AdListItem(val ad: ViewAd?) : BritenixListItem(1)
