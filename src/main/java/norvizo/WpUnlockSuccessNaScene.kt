/*
 * Declares the BannerAd scene keyed by wp_unlock_success_na.
 */
package norvizo

import com.bralerix.app.ad.BannerAd

object WpUnlockSuccessNaScene : BannerAd("wp_unlock_success_na")
