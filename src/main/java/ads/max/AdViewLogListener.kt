/*
 * Provides a base MAX ad view listener that implements every MaxAdViewAdListener callback as one
 * AdLogger.debug line of the form placementId, Max, callback name. Subclasses override only the
 * callbacks they act on, and an override that does not call super drops that callback's log line.
 * Neither the ad nor the error argument is written to the log, so a failure shows up only by its
 * callback name.
 */
package ads.max

import valtara.util.AdLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

abstract class AdViewLogListener(val placementId: String): MaxAdViewAdListener {
    
    override fun onAdCollapsed(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdCollapsed" }
    }

    override fun onAdExpanded(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdExpanded" }
    }

    override fun onAdClicked(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdClicked" }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLogger.debug { "$placementId, Max, onAdLoadFailed" }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AdLogger.debug { "$placementId, Max, onAdDisplayFailed" }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdDisplayed" }
    }

    override fun onAdHidden(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdHidden" }
    }

    override fun onAdLoaded(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdLoaded" }
    }
}
