/*
 * A singleton placement that hands greeting_unlock_rw to InterstitialAd2's constructor.
 */
package app.greeting.placement

import com.bralerix.app.ad.InterstitialAd2

object GreetingUnlockAd : InterstitialAd2("greeting_unlock_rw")
