package ge

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when the tabs of a theme pack's detail screen are switched quickly.
 */
object BritenixListItem : InterstitialAd2("tp_install_tab_i")
