package ads

import android.app.Activity
import android.view.ViewGroup
import com.bralerix.app.ad.BannerAd

/**
 * The native ad at the bottom of the handwriting font creation screen; the same slot id as
 * CreateBottomAdA, CreateBottomAdB and CreateBottomAdC.
 */
object HandwritingAdSlot : BannerAd("fo_create_bo_nab") {

    /** Fills [container] with the ad unless it already holds one. */
    fun showEmbeddedAd(container: ViewGroup, activity: Activity) {
        show(container, activity)
    }
}
