/*
 * Adapts the inflated AdmobNativeBannerStyle1Binding layout to the NativeAdHolder contract. Code
 * that fills in a native ad can then reach the ad container, headline, body, call-to-action and
 * icon views without knowing this layout. Callers get an instance through Factory.create, which
 * inflates the layout. After that the holder only hands out the bound views. Asset slots this
 * layout lacks are reported as null.
 */
package ads.nativeview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.nativead.AdViewRegistry
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.kk.valtara.style.databinding.AdmobNativeBannerStyle1Binding
import nativeholder.NativeAdHolder

class NativeBannerStyle1Holder(binding: AdmobNativeBannerStyle1Binding) : NativeAdHolder {

    override val root: View = binding.root
    override val nativeAdView: NativeAdView = binding.adView
    /**
     * This layout has no media slot, so any image or video asset of the ad has nowhere to be
     * placed.
     */
    override val mediaView: MediaView? = null
    override val headlineView: TextView = binding.titleTV
    override val bodyView: TextView = binding.bodyTV
    override val callToActionView: TextView = binding.ctaTV
    override val iconView: ImageView = binding.iconIV
    /**
     * The advertiser, star rating, store and price slots are all null, so those assets are not
     * shown in this style.
     */
    override val advertiserView: TextView? = null
    override val starRatingView: RatingBar? = null
    override val storeView: TextView? = null
    override val priceView: TextView? = null

    companion object Factory {
        fun create(parent: ViewGroup): NativeBannerStyle1Holder {
            // attachToRoot is false, so the parent supplies layout params only; the caller must
            // add root to a container itself. The inflater comes from AdViewRegistry for the
            // parent's context.
            val binding = AdmobNativeBannerStyle1Binding.inflate(AdViewRegistry.getInflater(parent.context), parent, false)
            return NativeBannerStyle1Holder(binding)
        }
    }
}
