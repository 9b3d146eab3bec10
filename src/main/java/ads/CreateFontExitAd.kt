package ads

import android.app.Activity
import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown on leaving the handwriting font creation screen ("fo_create_exit_i").
 */
object CreateFontExitAd : ConfiguredInterstitialAd("fo_create_exit_i") {

    fun load(activity: Activity) = loadAd(activity)

    /** Shows the interstitial if one is ready; true when it was shown. */
    fun show(activity: Activity): Boolean = canShow(activity)
}
