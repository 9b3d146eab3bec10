package nativeholder

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The views of one inflated native ad layout. A view that the layout lacks is null.
 */
interface NativeAdHolder {
    val root: View
    val nativeAdView: NativeAdView
    val mediaView: MediaView?
    val headlineView: TextView
    val bodyView: TextView
    val callToActionView: TextView
    val iconView: ImageView
    val advertiserView: TextView?
    val starRatingView: RatingBar?
    val priceView: TextView?
    val storeView: TextView?
}
