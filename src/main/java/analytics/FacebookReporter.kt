/*
 * Sends purchase and custom events to Facebook through one shared AppEventsLogger and writes each
 * event to Logcat when LogConfig is enabled. Both reporting methods create the logger on first use
 * if init was never called.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.util.LogConfig
import com.facebook.appevents.AppEventsLogger
import com.bralerix.application.AppInstance
import java.util.Currency

object FacebookReporter {
    private const val TAG = "FacebookReporter"

    private var logger: AppEventsLogger? = null
    fun init(context: Context) {
        if (logger != null) {
            LogConfig.debug(TAG, "FacebookReporter already init")
            return
        }
        logger = AppEventsLogger.newLogger(context)
    }

    fun logPurchase(value: Double, currency: Currency?, bundle: Bundle?) {
        // If init was skipped, the logger is built here from AppInstance's context.
        logger ?: init(AppInstance.getInstance().context)
        if (LogConfig.isEnabled) {
            Log.d(TAG, "logPurchase $value , $bundle")
        }
        logger?.logPurchase(value.toBigDecimal(), currency, bundle)
    }

    fun logEvent(name: String, params: Bundle?) {
        logger ?: init(AppInstance.getInstance().context)
        if (LogConfig.isEnabled) {
            Log.d(TAG, "$name $params")
        }
        logger?.logEvent(name, params)
    }

}
