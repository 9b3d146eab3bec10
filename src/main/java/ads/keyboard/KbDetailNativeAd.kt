/*
 * Declares a singleton BannerAd bound to the placement key tp_kb_detail_na.
 */
package ads.keyboard

import com.bralerix.app.ad.BannerAd

object KbDetailNativeAd : BannerAd("tp_kb_detail_na")
