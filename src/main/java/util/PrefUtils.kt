/*
 * Each call looks up the default SharedPreferences through prefs, so calls with a null context and
 * with a real one use the same file. Writes go through apply(), which updates memory at once and
 * saves to disk in the background. A read right after a write therefore already sees the new
 * value.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.bralerix.application.AppInstance

/**
 * Reads and writes the app's default shared preferences. A null context falls back to the
 * application context.
 */
object PrefUtils {

    private fun prefs(context: Context?): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context ?: AppInstance.getInstance().context)

    @JvmStatic
    fun contains(context: Context?, key: String): Boolean = prefs(context).contains(key)

    @JvmStatic
    fun remove(context: Context?, key: String) {
        prefs(context).edit().remove(key).apply()
    }

    /**
     * Here and in every other getter, reading a key that was saved under a different type throws
     * ClassCastException instead of returning defValue.
     */
    @JvmStatic
    fun getBoolean(context: Context?, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context?, key: String, defValue: Int): Int = prefs(context).getInt(key, defValue)

    @JvmStatic
    fun putInt(context: Context?, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getLong(context: Context?, key: String, defValue: Long): Long = prefs(context).getLong(key, defValue)

    @JvmStatic
    fun putLong(context: Context?, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun getFloat(context: Context?, key: String, defValue: Float): Float =
        prefs(context).getFloat(key, defValue)

    @JvmStatic
    fun putFloat(context: Context?, key: String, value: Float) {
        prefs(context).edit().putFloat(key, value).apply()
    }

    /**
     * JvmOverloads also gives Java callers a two-argument form whose default is null.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(context: Context?, key: String, defValue: String? = null): String? =
        prefs(context).getString(key, defValue)

    /**
     * As with SharedPreferences.putString, a null value removes the key.
     */
    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }
}
