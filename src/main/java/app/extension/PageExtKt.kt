/*
 * Extensions that write and read navigation extras on Intent and Bundle under fixed string keys,
 * plus Parcelable readers that adapt to the API level. Each put function returns its receiver, so
 * calls can be chained. Each get function accepts a null receiver and falls back to a default. A
 * reader finds a value only if the writer used the same key, and the page name and source keys are
 * shared by Intent and Bundle.
 */
package app.extension

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import java.util.ArrayList

fun Intent.putPageName(name: String): Intent {
    putExtra("key_page_name", name)
    return this
}

fun Bundle.putPageName(name: String): Bundle {
    putString("key_page_name", name)
    return this
}

fun Intent.putSource(source: String): Intent {
    putExtra("key_source", source)
    return this
}

fun Bundle.putSource(source: String): Bundle {
    putString("key_source", source)
    return this
}

fun Intent.putSubscribeSource(source: Int): Intent {
    putExtra("subscribe_source", source)
    return this
}

/**
 * A null receiver and a missing extra both give defText, so callers cannot tell them apart; with
 * no argument the result is "0".
 */
fun Intent?.getPageName(defText: String = "0"): String {
    if (this == null) return defText
    return this.getStringExtra("key_page_name") ?: defText
}

/**
 * Bundle.getString with a default also returns defText when the key is explicitly mapped to null.
 */
fun Bundle?.getPageName(defText: String = "0"): String {
    this ?: return defText
    return this.getString("key_page_name", defText)
}

fun Intent?.getSource(defText: String = "0"): String {
    if (this == null) return defText
    return this.getStringExtra("key_source") ?: defText
}

fun Bundle?.getSource(defText: String = "0"): String {
    this ?: return defText
    return this.getString("key_source", defText)
}

/**
 * The open_type and has_show_splash_ad extras are only read here, with defaults "icon" and false.
 */
fun Intent?.getOpenType(defText: String = "icon"): String {
    if (this == null) return defText
    return this.getStringExtra("open_type") ?: defText
}

fun Intent?.getSubscribeSource(defText: Int = 0): Int {
    if (this == null) return defText
    return getIntExtra("subscribe_source", defText)
}

fun Intent?.hasShowSplashAd(): Boolean {
    if (this == null) return false
    return getBooleanExtra("has_show_splash_ad", false)
}

fun <T : Parcelable> Bundle.getParcelableArrayList(name: String, clazz: Class<T>): ArrayList<T>? {
    // From API 33 the class-checked member overload is used; below that, clazz is ignored and the
    // untyped lookup is called, and the two Parcelable readers below follow the same rule.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(name, clazz)
    } else {
        getParcelableArrayList(name)
    }
}

fun <T : Parcelable> Intent.getParcelableExtra(name: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(name, clazz)
    } else {
        getParcelableExtra(name)
    }
}

fun <T : Parcelable> Bundle.getParcelable(name: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(name, clazz)
    } else {
        getParcelable(name)
    }
}
