/*
 * Sends events to Firebase Analytics through one lazily created instance bound to the application
 * context. logEvent is the shared path used by the revenue reporter, and it adds a debug log when
 * LogConfig allows. The two report methods build an ad_impression event from MAX or TopOn
 * impression data and call Firebase directly. Exceptions in those two are swallowed and logged
 * only when logging is enabled.
 */
package app.adreport

import android.os.Bundle
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.kk.valtara.max.model.MaxAdResult
import com.bralerix.application.AppInstance
import app.util.LogConfig

object FirebaseEventLogger {

    /**
     * The analytics instance is fetched only when the first event is sent.
     */
    private val firebaseAnalyticsLazy = lazy {
        FirebaseAnalytics.getInstance(AppInstance.getInstance().context)
    }

    private val firebaseAnalytics
        get() = firebaseAnalyticsLazy.value

    fun logEvent(name: String, extra: Bundle?) {
        if (LogConfig.isEnabled) {
            Log.d("FirebaseReporter", "$name  $extra")
        }
        firebaseAnalytics.logEvent(name, extra)
    }

    fun reportMaxRevenue(result: MaxAdResult) {
        try {
            val netName = result.networkName
            // Impressions whose network name begins with Admob, in any letter case, are skipped
            // and send nothing.
            if (netName.startsWith("Admob", true)) return
            val formatLabel = result.formatLabel
            val pId = result.adUnitId
            val revenue = result.revenue
            val bundle = Bundle().apply {
                putString("ad_platform", "AppLovin")
                putString("ad_source", netName)
                putString("ad_format", formatLabel)
                putString("ad_unit_name", pId)
                putString("currency", "USD")
                putDouble("value", revenue)
            }
            firebaseAnalytics.logEvent("ad_impression", bundle)
            if (LogConfig.isEnabled) {
                Log.d("FirebaseReporter", "revenueMAX $bundle")
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.e("FirebaseReporter", "revenueMAX ${result.adUnitId} failed")
            }
        }
    }

    fun reportTopOnRevenue(oid: String, adInfo: ATAdInfo?) {
        adInfo ?: return
        try {
            val netName: Int = adInfo.networkFirmId
            val bundle = Bundle().apply {
                putString("ad_platform", "TopOn")
                putString("ad_source", netName.toString())
                putString("ad_format", adInfo.topOnAdFormat ?: "")
                putString("ad_unit_name", adInfo.topOnPlacementId ?: "")
                // Uses TopOn's own currency when present, otherwise USD.
                putString("currency", adInfo.currency ?: "USD")
                putDouble("value", adInfo.publisherRevenue)
            }
            firebaseAnalytics.logEvent("ad_impression", bundle)
            if (LogConfig.isEnabled) {
                Log.d("FirebaseReporter", "revenueTopOn adInfo = $adInfo")
            }
            if (LogConfig.isEnabled) {
                Log.d("FirebaseReporter", "revenueTopOn $bundle")
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.e("FirebaseReporter", "revenueTopOn $oid failed")
            }
        }
    }
}
