/*
 * Exposes the views of a native ad layout that includes a media area through the NativeAdHolder
 * contract. Factory.create inflates the binding, and the constructor lifts the media, title, body,
 * call-to-action and icon views out of it.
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
import com.kk.valtara.style.databinding.AdmobNativeStyle101Binding
import nativeholder.NativeAdHolder

class NativeStyle101Holder(binding: AdmobNativeStyle101Binding) : NativeAdHolder {
    override val root: View = binding.root
    override val nativeAdView: NativeAdView = binding.adView
    /**
     * Narrows the interface's nullable type to MediaView, so callers holding this concrete class
     * need no null check.
     */
    override val mediaView: MediaView = binding.mediaContent
    override val headlineView: TextView = binding.titleTV
    override val bodyView: TextView = binding.bodyTV
    override val callToActionView: TextView = binding.ctaTV
    override val iconView: ImageView = binding.iconIV
    /**
     * The four remaining optional slots are null, so this holder offers no advertiser, rating,
     * price or store view.
     */
    override val advertiserView: TextView? = null
    override val starRatingView: RatingBar? = null
    override val priceView: TextView? = null
    override val storeView: TextView? = null

    companion object Factory {
        fun create(parent: ViewGroup): NativeStyle101Holder {
            val inflater = AdViewRegistry.getInflater(parent.context)
            val binding = AdmobNativeStyle101Binding.inflate(inflater, parent, false)
            return NativeStyle101Holder(binding)
        }
    }
}
