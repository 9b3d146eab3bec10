/*
 * Exposes the views of a banner-style native ad layout through the NativeAdHolder contract.
 * Factory.create inflates the binding, and the constructor lifts the title, body, call-to-action
 * and icon views out of it.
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
import com.kk.valtara.style.databinding.AdmobNativeBannerStyle7Binding
import nativeholder.NativeAdHolder

class NativeBannerStyle7Holder(binding: AdmobNativeBannerStyle7Binding) : NativeAdHolder {
    override val root: View = binding.root
    override val nativeAdView: NativeAdView = binding.adView
    override val headlineView: TextView = binding.titleTV
    override val bodyView: TextView = binding.bodyTV
    override val callToActionView: TextView = binding.ctaTV
    override val iconView: ImageView = binding.iconIV
    /**
     * Set to null, so this holder offers no media slot, nor any of the four optional slots below.
     */
    override val mediaView: MediaView? = null
    override val advertiserView: TextView? = null
    override val starRatingView: RatingBar? = null
    override val priceView: TextView? = null
    override val storeView: TextView? = null

    companion object Factory {
        fun create(parent: ViewGroup): NativeBannerStyle7Holder {
            val inflater = AdViewRegistry.getInflater(parent.context)
            // With attachToParent false the root is not added to parent, so the caller must attach
            // it.
            val binding = AdmobNativeBannerStyle7Binding.inflate(inflater, parent, false)
            return NativeBannerStyle7Holder(binding)
        }
    }
}
