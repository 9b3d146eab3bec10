/*
 * A singleton banner placement that hands greeting_detail_nab to BannerAd's constructor.
 */
package app.greeting.placement

import com.bralerix.app.ad.BannerAd

object GreetingDetailAd : BannerAd("greeting_detail_nab")
