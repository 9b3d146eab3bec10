/*
 * Holds process-wide ad settings in one singleton: a style-keyed map of native view factories, an
 * optional options listener that getAdOptions asks first, and an optional revenue callback. It
 * also sizes adaptive banners from the system screen width. Until setAdOptions or
 * setOptionsListener has run, getAdOptions returns null.
 */
package app.admob

import valtara.util.AdLogger
import android.content.Context
import android.content.res.Resources
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import adoptions.AdOptionsListener
import adoptions.ViewFactory

/**
 * Provides settings and functions for ads.
 */
object AdMobManager {

	private val adOptions = HashMap<String, ViewFactory>()
	private var optionsListener: AdOptionsListener? = null
	private var revenueListener: ((String, AdValue, Any, String, String?) -> Unit)? = null

	private val resources = Resources.getSystem()
	/**
	 * Read once when the object first loads and never refreshed afterwards.
	 */
	private val screenWidth = resources.displayMetrics.widthPixels

	/**
	 * Get adaptive banner size that fill screen width.
	 */
	fun getAdaptiveBannerSize(context: Context): AdSize {
		try {
			val density = resources.displayMetrics.density
			// Converts pixels to dp. For example, 1080 px at density 2.75 gives 392 dp.
			val adWidth = (screenWidth / density).toInt()
			AdLogger.debug { "AdmobAdHelper: getBannerSize(): adWidth: $adWidth" }
			// Get adaptive ad size and return for setting on the ad view.
			return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidth)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return AdSize.BANNER // If something goes wrong, use default banner size.
	}

	fun getAdOptions(oid: String, style: Int): ViewFactory? {
		val viewFactory = optionsListener?.get(oid)
		if (viewFactory != null) {
			return viewFactory
		}
		val styleKey = style.toString()
		// Style 7 with key "7" present returns factory "7". Style 50 with no key falls back to
		// "101", which is null if "101" is absent too.
		return adOptions[if (adOptions.containsKey(styleKey)) styleKey else "101"]
	}

	fun setAdOptions(adOptions: Map<String, ViewFactory>?) {
		if (adOptions == null) return
		val map = AdMobManager.adOptions
		// The new map replaces the old one completely, while a null argument keeps the previous
		// map.
		map.clear()
		map.putAll(adOptions)
	}

	fun notifyRevenue(oid: String, adValue: AdValue, ad: Any, adUnitId: String, networkName: String?) {
		revenueListener?.invoke(oid, adValue, ad, adUnitId, networkName)
	}

	fun setOptionsListener(listener: AdOptionsListener) {
		optionsListener = listener
	}

	fun setRevenueListener(revenueEventListener: (String, AdValue, Any, String, String?) -> Unit) {
		revenueListener = revenueEventListener
	}
}
