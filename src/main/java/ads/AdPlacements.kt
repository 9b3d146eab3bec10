package ads

import android.app.Activity
import android.view.ViewGroup
import com.bralerix.app.ad.BannerAd

// ============================================================================
// Screens without placements of their own: the native banner embedded in the page
// ============================================================================
object AdPlacements {

    private val embeddedAd = BannerAd("embedded_nab")

    fun showEmbeddedAd(container: ViewGroup, activity: Activity) {
        embeddedAd.show(container, activity)
    }
}
