/*
 * Reads device state (Bluetooth, Wi‑Fi, location, SIM, mobile data, battery level and screen
 * brightness), opens system settings screens, and converts dp values and text sizes to pixels.
 * Bluetooth and Wi‑Fi results are cached in public nullable fields, and battery level in a field
 * that uses -1 as a sentinel. Repeated reads therefore skip the system service until a cache is
 * cleared or an update is forced. Battery and brightness go through AppContextHolder.appContext
 * rather than a passed context. Most queries wrap system calls in runCatching or try blocks and
 * fall back to a default such as false or 50 instead of throwing.
 */
package widget.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import android.telephony.TelephonyManager
import util.BrightnessUtils

object DeviceStatus {

    /**
     * Once set, isBluetoothEnabled returns this value without querying the adapter; setting it
     * back to null makes the next call read the adapter again.
     */
    var bluetoothEnabledCache: Boolean? = null
    /**
     * Plays the same role for isWifiEnabled2: a non-null value short-circuits the WifiManager
     * query.
     */
    var wifiEnabledCache: Boolean? = null


    /**
     * Opens this app's details page in system settings; any failure to build or launch the intent
     * is swallowed.
     */
    fun openAppSettings(context: Context) {
        runCatching {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
            // NEW_TASK is needed to start an activity from a non-Activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }.getOrElse { }
    }

    /**
     * -1 means "not yet read"; getBatteryCapacity queries the system only while it is -1 or when
     * isUpdate is true.
     */
    var cachedBatteryCapacity = -1

    fun isBluetoothEnabled(context: Context): Boolean {
        bluetoothEnabledCache?.let { return it }
        return runCatching {
            val adapter = (context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            // A null adapter counts as disabled. Failure paths return false without writing the
            // cache, so the next call tries again.
            val isEnabled = adapter?.isEnabled == true
            bluetoothEnabledCache = isEnabled
            isEnabled
        }.getOrDefault(false)
    }

    fun openLocationSettings(context: Context) {
        val settingsIntent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            // Tries the location settings screen first. If that fails, the same intent, still
            // carrying NEW_TASK, is retried with the general settings action, and a second failure
            // is ignored.
            settingsIntent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            context.startActivity(settingsIntent)
        } catch (_: Exception) {
            settingsIntent.action = Settings.ACTION_SETTINGS
            try { context.startActivity(settingsIntent) } catch (_: Exception) {}
        }
    }

    fun getBatteryCapacity(isUpdate: Boolean = false): Int {
        if (isUpdate || cachedBatteryCapacity == -1) {
            try {
                val bm = AppContextHolder.appContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
                // If the service is unavailable, the previous value (possibly -1) is kept; an
                // exception also leaves it unchanged.
                cachedBatteryCapacity = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: cachedBatteryCapacity
            } catch (_: Exception) {
            }
        }
        return cachedBatteryCapacity
    }

    fun getScreenBrightness(): Int {
        try {
            AppContextHolder.appContext.contentResolver?.let { resolver ->
                val value = Settings.System.getInt(
                    resolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
                // Zero short-circuits to 0. Otherwise the raw value is scaled to 0–100 before
                // BrightnessUtils.toPercent, so 128 gives about 50.2. A missing resolver or any
                // exception yields 50.
                if (value == 0) return 0
                val percent01_100 = (value / 255.0f) * 100.0f // 0->255 线性
                return BrightnessUtils.toPercent(percent01_100)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 50
    }

    fun isLocationEnabled(context: Context): Boolean {
        return try {
            // Any mode other than LOCATION_MODE_OFF counts as enabled; only a missing setting is
            // caught and treated as off.
            Settings.Secure.getInt(context.applicationContext.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    @SuppressLint("SwitchIntDef")
    fun hasSimCard(context: Context): Boolean {
        // Every SIM state except ABSENT and UNKNOWN counts as a card being present, so
        // PIN_REQUIRED or NOT_READY return true. No exception is caught here.
        return (context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState.let {
            it != TelephonyManager.SIM_STATE_ABSENT && it != TelephonyManager.SIM_STATE_UNKNOWN
        }
    }

    fun isMobileDataEnabled(context: Context): Boolean {
        return runCatching {
            if (hasSimCard(context)) {
                try {
                    val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Calls the non-public getMobileDataEnabled through reflection, and the return
                    // leaves the whole function because runCatching is inline. If reflection
                    // fails, the inner catch logs the error and falls through to false. The outer
                    // runCatching covers failures inside hasSimCard.
                    val method = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
                    method.isAccessible = true
                    return method.invoke(cm) as Boolean
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                false
            } else false
        }.getOrDefault(false)
    }

    fun isWifiEnabled2(context: Context): Boolean {
        wifiEnabledCache?.let { return it }
        return runCatching {
            val isEnabled = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
            wifiEnabledCache = isEnabled
            isEnabled
        }.getOrDefault(false)
    }

    /**
     * Evaluated once when the object is first initialized and not refreshed afterwards, for
     * example after rotation.
     */
    val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Binary-searches a size in [min, max] until the gap is at most 0.5 and returns the lower
     * bound. A size whose width reaches textWidth lowers max; any other size raises min. Example:
     * min 10, max 30, text fitting only below 18: the mids 20, 15, 17.5, 18.75, 18.125 and 17.8125
     * end with 17.8125. A non-positive width returns 0.
     */
    fun fitTextSize(text: String, textWidth: Int, min: Float, max: Float): Float {
        if (textWidth <= 0) return 0f
        val paint = Paint()
        var min = min
        var max = max
        while (max - min > 0.5f) {
            val mid = (min + max) / 2
            paint.textSize = mid
            if (paint.measureText(text) >= textWidth) {
                max = mid
            } else {
                min = mid
            }
        }
        return min
    }


    @JvmStatic
    fun dpToPx( dpValue: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (dpValue * metrics.density + 0.5f).toInt()
    }

    /**
     * Same conversion without rounding, keeping the fractional pixel value.
     */
    fun dpToPxFloat( dpValue: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        return dpValue * metrics.density
    }


    /**
     * Uses the same rounding formula as dpToPx.
     */
    fun dpToPxRounded( dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        return ((dp * density) + 0.5f).toInt()
    }

    fun dpIntToPxFloat( dp: Int): Float {
        val density = Resources.getSystem().displayMetrics.density
        return dp * density // 保留浮点精度
    }
}
