/*
 * A single shared InterstitialAd2 instance, built with the key "energy_rw".
 */
package energy

import com.bralerix.app.ad.InterstitialAd2

object EnergyRewardAd : InterstitialAd2("energy_rw")
