// Stand-in for MMKV (Tencent's key-value store), whose engine is native code built only for
// Android: the same calls, kept in the app's shared preferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    fun encode(key: String?, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String?, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String?, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun decodeBool(key: String?, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun decodeInt(key: String?, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun decodeLong(key: String?, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun removeValueForKey(key: String?) {
        prefs.edit().remove(key).commit()
    }

    companion object {
        private var context: Context? = null
        private var default: MMKV? = null

        /** Must run before any store is opened; returns the store's folder. */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV {
            val ctx = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return default ?: MMKV(ctx.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)).also { default = it }
        }
    }
}
