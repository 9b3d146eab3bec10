package nativead

import com.bralerix.app.ad.BannerAd

/**
 * The native banner of the DIY pages; the DIY tab preloads it.
 */
object DiyNativeAd : BannerAd("diy_page_nab")
