package adunit

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font letter and feed screens: the interstitial shown on entering the page.
 */
object EntryInterstitialAd : InterstitialAd2("cf_enter_i")
