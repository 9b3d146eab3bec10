/*
 * Declares an InterstitialAd2 singleton bound to the lock_unlock_rw ad place.
 */
package app.lock

import com.bralerix.app.ad.InterstitialAd2

object LockUnlockRw : InterstitialAd2(adPlace = "lock_unlock_rw")
