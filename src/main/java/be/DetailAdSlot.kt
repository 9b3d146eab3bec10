package be

import com.bralerix.app.ad.BannerAd

/**
 * The native banner of the keyboard detail screen.
 */
object DetailAdSlot : BannerAd("kb_detail_nab")
