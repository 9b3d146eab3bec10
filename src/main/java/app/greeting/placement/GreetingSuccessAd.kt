/*
 * A singleton banner placement that hands greeting_success_ba to BannerAd's constructor.
 */
package app.greeting.placement

import com.bralerix.app.ad.BannerAd

object GreetingSuccessAd : BannerAd("greeting_success_ba")
