/*
 * Declares a singleton InterstitialAd2 bound to the placement key tp_kb_unlock_rw.
 */
package ads.keyboard

import com.bralerix.app.ad.InterstitialAd2

object UnlockRewardedAd : InterstitialAd2("tp_kb_unlock_rw")
