package ads

import android.app.Activity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.ConfiguredInterstitialAd
import com.bralerix.app.ad.InterstitialAd2

// ============================================================================
// Hashtags: the ad placements of the hashtag detail screen
// ============================================================================

/** Interstitial on leaving the hashtag detail. */
class ExitAdSlot private constructor() : ConfiguredInterstitialAd("hashtag_detail_exit_i") {
    fun show(activity: Activity) = canShow(activity)

    companion object {
        val instance = ExitAdSlot()
    }
}

/** Interstitial on opening the hashtag detail. */
class DetailAdSlot private constructor() : ConfiguredInterstitialAd("hashtag_detail_enter_i") {
    fun show(activity: Activity) = canShow(activity)

    companion object {
        val instance = DetailAdSlot()
    }
}

/** Rewarded ad that unlocks a hashtag group. */
class UnlockAdSlot private constructor() : InterstitialAd2("hashtag_unlock_rw") {
    companion object {
        val instance = UnlockAdSlot()
    }
}

/** Interstitial kept ready for the hashtag screens. */
class InterstitialAdSlot private constructor() : ConfiguredInterstitialAd("hashtag_i") {
    companion object {
        val instance = InterstitialAdSlot()
    }
}

/** Native banner at the bottom of the hashtag detail. */
class ContainerAdSlot private constructor() : BannerAd("hashtag_detail_nab") {
    companion object {
        val instance = ContainerAdSlot()
    }
}

/** Native banner inside the hashtag unlock sheet. */
class EmbeddedAdSlot private constructor() : BannerAd("hashtag_unlock_nab") {
    companion object {
        val instance = EmbeddedAdSlot()
    }
}

/** Banner kept ready for the hashtag screens. */
class BannerAdSlot private constructor() : BannerAd("hashtag_bo_nab") {
    companion object {
        val instance = BannerAdSlot()
    }
}
