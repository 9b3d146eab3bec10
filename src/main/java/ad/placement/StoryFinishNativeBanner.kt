package ad.placement

import com.bralerix.app.ad.BannerAd

/**
 * Shared BannerAd singleton bound to placement key "story_finish_nab".
 */
object StoryFinishNativeBanner : BannerAd(
    adPlace = "story_finish_nab"
)
