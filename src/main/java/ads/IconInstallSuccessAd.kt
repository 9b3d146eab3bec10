package ads

import com.bralerix.app.ad.BannerAd

/**
 * The native ad on the screen that confirms icons were added to the home screen.
 */
object IconInstallSuccessAd : BannerAd("ic_success_na")
