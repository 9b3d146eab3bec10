package adplacement

import com.bralerix.app.ad.InterstitialAd2

/**
 * The rewarded video that doubles the energy just earned on the voucher screen.
 */
object SecondaryAdPlacement : InterstitialAd2("voucher_energy_double_rw")
