package nd

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font letter list: the interstitial shown when the page is left.
 */
object BritenixListItem : InterstitialAd2("cf_letter_list_exit_i")
