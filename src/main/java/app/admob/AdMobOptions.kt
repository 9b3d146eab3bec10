/*
 * Bundles the native view factories, options listener and optional revenue callback that
 * AdMobProvider passes to AdMobManager.
 */
package app.admob

import com.google.android.gms.ads.AdValue
import adoptions.AdOptionsListener
import adoptions.ViewFactory

class AdMobOptions(
	val nativeAdOptions: Map<String, ViewFactory>,
	val optionsListener: AdOptionsListener,
	val revenueListener: ((String, AdValue, Any, String, String?) -> Unit)?
)
