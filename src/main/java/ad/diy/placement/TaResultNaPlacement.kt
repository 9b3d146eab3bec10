/*
 * Declares one shared banner placement object under the key diy_ta_result_na.
 */
package ad.diy.placement

import com.bralerix.app.ad.BannerAd

object TaResultNaPlacement : BannerAd("diy_ta_result_na")
