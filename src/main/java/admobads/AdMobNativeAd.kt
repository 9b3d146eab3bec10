package admobads

import android.view.View
import android.view.ViewGroup
import ads.cache.ViewAd
import app.admob.AdMobManager
import com.google.android.gms.ads.nativead.NativeAd
import com.kk.valtara.config.AdUnit

/**
 * A loaded AdMob native ad. Shown in a container, it takes the view holder of its oid and style
 * from AdMobManager, fills in the headline, body, call to action and icon, and registers those
 * views with the holder's NativeAdView.
 */
class AdMobNativeAd(
    private val nativeAd: NativeAd,
    oid: String,
    adUnit: AdUnit
) : ViewAd(oid, adUnit) {

    /**
     * Set by onDelegate; the views are then looked up under this oid instead of oid.
     */
    private var delegateOid: String? = null

    override fun onDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun showIn(parent: ViewGroup) {
        // Without views for this oid and style nothing is shown and the container is left as is.
        val holder = AdMobManager.getAdOptions(delegateOid ?: oid, adUnit.style)?.createHolder(parent) ?: return
        holder.headlineView.text = nativeAd.headline
        holder.bodyView.text = nativeAd.body
        holder.callToActionView.text = nativeAd.callToAction
        holder.iconView.setImageDrawable(nativeAd.icon?.drawable)
        with(holder.nativeAdView) {
            setHeadlineView(holder.headlineView)
            setBodyView(holder.bodyView)
            setCallToActionView(holder.callToActionView)
            setIconView(holder.iconView)
            holder.mediaView?.let { setMediaView(it) }
            setNativeAd(nativeAd)
        }
        parent.removeAllViews()
        parent.addView(holder.root)
        parent.visibility = View.VISIBLE
    }

    override fun release() {
        nativeAd.destroy()
    }
}
