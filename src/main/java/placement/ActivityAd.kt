package placement

import com.bralerix.app.ad.InterstitialAd2

/**
 * The full-screen ad that the first screen prepares (AdManager.prepareForActivity) while the ad
 * SDKs start, so that it can show when that screen moves on.
 */
object ActivityAd : InterstitialAd2("launch_i")
