package ad.placement

import com.bralerix.app.ad.InterstitialAd2

/**
 * Shared InterstitialAd2 singleton bound to placement key "story_unlock_rw".
 */
object StoryUnlockRewarded : InterstitialAd2(
        adPlace = "story_unlock_rw"
)
