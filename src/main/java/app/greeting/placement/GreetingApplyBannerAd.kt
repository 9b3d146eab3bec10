/*
 * A singleton banner placement that hands greeting_apply_banner to BannerAd's constructor.
 */
package app.greeting.placement

import com.bralerix.app.ad.BannerAd

object GreetingApplyBannerAd : BannerAd("greeting_apply_banner")
