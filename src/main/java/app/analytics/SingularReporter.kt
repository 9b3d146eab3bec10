/*
 * Wraps the Singular SDK: init configures it once, the track methods send custom events, ad
 * revenue from AdMob, AppLovin MAX and TopOn, and purchase revenue, and registerPushToken hands
 * Singular the FCM token. The init and track methods catch any Exception and only log it when
 * LogConfig.isEnabled. The initialized flag guards init only; the track methods call Singular
 * without checking it.
 */
package app.analytics

import android.content.Context
import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.anythink.core.api.ATAdInfo
import com.google.android.gms.ads.AdValue
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.kk.valtara.max.model.MaxAdResult
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import com.singular.sdk.SingularConfig
import app.util.LogConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

object SingularReporter {
    private const val TAG = "SingularReporter"

    /**
     * Set from Singular.init's return value, so a failed or throwing init leaves it false and a
     * later init call tries again.
     */
    private var initialized = false

    fun trackEvent(eventName: String) {
        try {
            Singular.event(eventName)
            if (LogConfig.isEnabled) {
                Log.d(TAG, "Singular custom event sent: $eventName")
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.d(TAG, "Singular send custom event failed: $eventName")
            }
        }
    }

    fun init(context: Context) {
        if (initialized) {
            LogConfig.debug(TAG, "Singular already init")
            return
        }
        try {
            // The Facebook app id comes from string resources, so a missing resource throws into
            // the catch below and initialized stays false.
            val config = SingularConfig(
                "YOUR_SINGULAR_API_KEY",
                "YOUR_SINGULAR_SECRET"
            ).withFacebookAppId(context.getString(R.string.facebook_app_id))
            initialized = Singular.init(context, config)
            if (LogConfig.isEnabled) {
                Log.d(TAG, "init $config")
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.e(TAG, "Singular init failed: ${e.message ?: e.javaClass.simpleName}")
            }
        }
    }

    // Reporting revenue-generating ad impressions
    fun trackAdMobRevenue(adValue: AdValue, adUnitId: String, networkName: String?) {
        try {
            // valueMicros is in millionths of the currency unit; for example 2_500_000 micros
            // becomes 2.5.
            val price = adValue.valueMicros.toDouble() / 1_000_000.0
            val event = SingularAdData("AdMob", adValue.currencyCode, price)
                .withAdUnitId(adUnitId)
                .withNetworkName(networkName)
            Singular.adRevenue(event)
            if (LogConfig.isEnabled) {
                Log.d(TAG, "revenueAdMob $event")
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.e(TAG, "revenueAdMob $adUnitId failed")
            }
        }
    }

    fun trackMaxRevenue(result: MaxAdResult) {
        try {
            // MAX revenue is always reported in USD, as result.revenue with no unit conversion.
            val event = SingularAdData("AppLovin", "USD", result.revenue)
                .withAdUnitId(result.adUnitId)
                .withNetworkName(result.networkName)
                .withAdType(result.formatLabel)
            Singular.adRevenue(event)
            if (LogConfig.isEnabled) {
                Log.d(TAG, "revenueMAX $event")
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.e(TAG, "revenueMAX ${result.adUnitId} failed")
            }
        }
    }

    fun trackTopOnRevenue(oid: String, adInfo: ATAdInfo?) {
        // A null adInfo sends and logs nothing.
        if (adInfo == null) return
        try {
            // Null currency and id fields become empty strings, and networkFirmId is sent as its
            // decimal string.
            val event = SingularAdData(
                "TopOn", adInfo.currency ?: "", adInfo.publisherRevenue.toDouble()
            )
                .withAdUnitId(adInfo.adsourceId ?: "")
                .withNetworkName(adInfo.networkFirmId.toString())
                .withAdUnitId(adInfo.topOnPlacementId ?: "")
                .withAdType(adInfo.adNetworkType ?: "")
            Singular.adRevenue(event)
            if (LogConfig.isEnabled) {
                Log.d(TAG, "revenueTopOn adInfo = $adInfo")
            }
            if (LogConfig.isEnabled) {
                Log.d(TAG, "revenueTopOn $event")
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.e(TAG, "revenueTopOn $oid failed")
            }
        }
    }

    fun trackPurchaseRevenue(details: SkuDetails, purchase: Purchase) {
        try {
            // Dividing twice by 1000 divides by one million; for example 4_990_000 micros gives
            // 4.99.
            val price = details.priceAmountMicros / 1000.0 / 1000.0
            val currency = details.priceCurrencyCode
            Singular.revenue(currency, price, purchase)
            if (LogConfig.isEnabled) {
                Log.d(TAG, "Singular revenue event sent: currency $currency, price $price purchase $purchase")
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.e(TAG, "Singular send revenue event failed: ${e.message ?: e.javaClass.simpleName}")
            }
        }
    }

    // Passes the FCM device token to Singular for uninstall tracking
    fun registerPushToken() {
        // The token arrives later; handleFcmToken runs in the completion listener for both
        // successful and failed tasks.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { handleFcmToken(it) }
    }

    private fun handleFcmToken(task: Task<*>) {
        try {
            // A failed task is ignored without logging; a result that is not a String throws
            // ClassCastException, which the catch logs.
            if (task.isSuccessful) {
                val deviceToken = task.result as String
                Singular.setFCMDeviceToken(deviceToken)
                if (LogConfig.isEnabled) {
                    Log.d(TAG, "trackUninstall fcmDeviceToken $deviceToken")
                }
            }
        } catch (e: Exception) {
            if (LogConfig.isEnabled) {
                Log.e(TAG, "trackUninstall failed")
            }
        }
    }
}
