package app.config

import android.content.Context
import util.PrefUtils

/**
 * One-off flags kept in the app's shared preferences. A null context uses the application's.
 */
fun Context?.hasSp(key: String): Boolean = PrefUtils.contains(this, key)

fun Context?.isSpOn(key: String): Boolean = PrefUtils.getBoolean(this, key, false)

fun Context?.setSp(key: String, value: Boolean) {
    PrefUtils.putBoolean(this, key, value)
}
