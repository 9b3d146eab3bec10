package feedad

import ads.cache.ViewAd
import com.bralerix.app.ad.BannerAd

/**
 * Native ad placed in the handwriting font editor list ("fo_editor_nab"). The editor loads it and,
 * once it has loaded, inserts the cached ad into its list.
 */
object EditorFeedAd : BannerAd("fo_editor_nab") {

    /** The ad loaded for this placement, or null while none is cached. */
    fun getAd(): ViewAd? = getCachedAd()
}
