package feedad

import ads.cache.ViewAd
import com.bralerix.app.ad.BannerAd

/**
 * Native ad placed in the DIY cool-font editor list ("diy_cf_editor_nab"). The editor loads it and,
 * once it has loaded, inserts the cached ad into its list through [adManager].
 */
object FeedAdItem : BannerAd("diy_cf_editor_nab") {

    val adManager = CachedAd()

    class CachedAd {
        /** The ad loaded for this placement, or null while none is cached. */
        fun getAd(): ViewAd? = FeedAdItem.getCachedAd()
    }
}
