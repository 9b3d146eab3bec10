/*
 * Exposes one internal singleton InterstitialAd2 built from a fixed string key.
 */
package app.icon

import com.bralerix.app.ad.InterstitialAd2

internal object UnlockIcon: InterstitialAd2("ic_unlock_rw")
