package adplacement

import com.bralerix.app.ad.InterstitialAd2

/**
 * The rewarded video that adds energy on the voucher screen.
 */
object PrimaryAdPlacement : InterstitialAd2("voucher_energy_rw")
