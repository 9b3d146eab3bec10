/*
 * Registers the broadcast receivers and the screen-brightness observer that track device state,
 * all on the application context. EpReceiver and the observer are reference counted: an acquire
 * registers only when the count was zero, and a release unregisters only when the count drops back
 * to zero, so acquire and release calls must be paired. WidgetReceiver is guarded to register
 * once, for time, timezone, locale and unlock events. Brightness changes are re-sent as a
 * broadcast addressed to EpReceiver, with a custom action that registerEpReceiver also adds to its
 * filter.
 */
package widget.util

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.kk.widget.receiver.EpReceiver
import com.kk.widget.receiver.WidgetReceiver
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ReceiverManager {
    private var widgetReceiver: WidgetReceiver? = null
    private var epReceiver: EpReceiver? = null
    private val widgetRegistered = AtomicBoolean(false)

    private val epReceiverRefCount = AtomicInteger(0)
    fun acquireEpReceiver() {
        // The count is read before incrementing, so only the acquirer that sees 0 registers. Two
        // acquires register once, and two releases unregister only on the second, when the count
        // reaches 0.
        val count = epReceiverRefCount.get()
        registerEpReceiver(count)
        epReceiverRefCount.incrementAndGet()
    }

    fun releaseEpReceiver() {
        val newCount = epReceiverRefCount.decrementAndGet()
        unregisterEpReceiver(newCount)
    }

    /**
     * Created once with a main-looper Handler, so onChange runs on the main thread, and the same
     * instance is both registered and unregistered.
     */
    private val brightnessObserver = BrightnessObserver(Handler(Looper.getMainLooper()))
    private val brightnessObserverRefCount = AtomicInteger(0)
    /**
     * Uses the same counting scheme as EpReceiver, applied to the SCREEN_BRIGHTNESS observer.
     */
    fun acquireBrightnessObserver() {
        val count = brightnessObserverRefCount.get()
        registerBrightnessObserver(count)
        brightnessObserverRefCount.incrementAndGet()
    }

    fun releaseBrightnessObserver() {
        val newCount = brightnessObserverRefCount.decrementAndGet()
        unregisterBrightnessObserver(newCount)
    }

    /**
     * Public, and driven by the caller-supplied count: any non-zero value does nothing, while zero
     * creates a new EpReceiver and replaces the field.
     */
    fun registerEpReceiver(refCount: Int) {
        if (refCount != 0) return
        epReceiver = EpReceiver()
        val wifiFilter = IntentFilter()
        wifiFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        wifiFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        wifiFilter.addAction("android.kk.widget.action.BRIGHTNESS_CHANGE")

        runCatching {
            // RECEIVER_EXPORTED exists from API 33, so earlier releases use the two-argument
            // overload. Failures are printed, not thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppContextHolder.appContext.registerReceiver(epReceiver, wifiFilter, Context.RECEIVER_EXPORTED)
            } else {
                AppContextHolder.appContext.registerReceiver(epReceiver, wifiFilter)
            }
        }.onFailure { it.printStackTrace() }
    }

    fun unregisterEpReceiver(refCount: Int) {
        if (refCount != 0) return
        // The field is cleared whether or not unregisterReceiver succeeds, because also runs on
        // both outcomes.
        runCatching { AppContextHolder.appContext.unregisterReceiver(epReceiver) }
            .onFailure {
                it.printStackTrace()
            }
            .also {
                epReceiver = null
            }
    }


    fun registerWidgetReceiver() {
        // Registers only when both the receiver field and the flag are unset. The flag is set
        // before any other work, so later calls return early.
        if (widgetReceiver != null || widgetRegistered.get()) return
        widgetRegistered.set(true)
        widgetReceiver = WidgetReceiver()
        val filter = IntentFilter().apply {
            // Listens to a custom tick action alongside the system tick and the clock, timezone,
            // unlock and locale changes.
            addAction("android.kk.widget.action.ACTION_TIME_TICK")
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_LOCALE_CHANGED)
        }
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppContextHolder.appContext.registerReceiver(widgetReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                AppContextHolder.appContext.registerReceiver(widgetReceiver, filter)
            }
        }.onFailure { it.printStackTrace() }
    }

    private fun registerBrightnessObserver(refCount: Int) {
        if (refCount != 0) return
        // notifyForDescendants is true, so changes under the brightness URI also trigger the
        // observer. A null resolver skips registration without any error.
        AppContextHolder.appContext.contentResolver?.let { contentResolver ->
            contentResolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                true,
                brightnessObserver
            )
        }
    }

    private fun unregisterBrightnessObserver(refCount: Int) {
        if (refCount != 0) return
        AppContextHolder.appContext.contentResolver?.let { contentResolver ->

            contentResolver.unregisterContentObserver(brightnessObserver)
        }
    }


    private class BrightnessObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)

            // Targets EpReceiver's class with the custom brightness action that registerEpReceiver
            // also filters for.
            val intent = Intent(AppContextHolder.appContext, EpReceiver::class.java).apply {
                action = "android.kk.widget.action.BRIGHTNESS_CHANGE"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AppContextHolder.appContext.sendBroadcast(intent)
        }
    }


}
