/*
 * Declares one shared InterstitialAd2 placement object keyed diy_ta_unlock_rw.
 */
package ad.diy.placement

import com.bralerix.app.ad.InterstitialAd2

object TaUnlockRwPlacement : InterstitialAd2("diy_ta_unlock_rw")
