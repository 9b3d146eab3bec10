package feature

import android.app.Activity
import com.bralerix.app.ad.InterstitialAd2

/**
 * The splash screen's full-screen ad: loaded while the splash shows its progress and shown as the
 * splash ends.
 */
object FeatureFlags : InterstitialAd2("splash_open") {

    /** Shows the splash ad if one is ready; false when none was shown. */
    fun tryShowSplashAd(activity: Activity): Boolean = isReady() && canShow(activity)
}
