package ads

import android.app.Activity
import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown on leaving the handwriting font result screen ("fo_result_exit_i"); the
 * screen loads it on each resume and shows it when it is closed.
 */
object KaomojiApi : ConfiguredInterstitialAd("fo_result_exit_i") {

    /** The screen is closing: the interstitial shows if one is ready. */
    fun markClosed(activity: Activity): Boolean = canShow(activity)
}
