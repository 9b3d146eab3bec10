/*
 * Declares a banner ad singleton for the lock_detail_nab ad place.
 */
package app.lock

import com.bralerix.app.ad.BannerAd

object LockDetailNab : BannerAd(adPlace = "lock_detail_nab")
