/*
 * Declares the BannerAd scene keyed by the string apply_in_nab.
 */
package jalteza

import com.bralerix.app.ad.BannerAd

object ApplyInNabScene : BannerAd("apply_in_nab")
