/*
 * Maps a fixed set of font keys to bundled font resources and keeps each loaded Typeface in a
 * ConcurrentHashMap keyed by that name.
 */
package com.widget.manager

import android.graphics.Typeface

import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

import com.kk.widget.R
import widget.util.AppContextHolder.appContext

import java.util.concurrent.ConcurrentHashMap

object TypefaceCache {
    private val cache = ConcurrentHashMap<String, Typeface>()

    /**
     * Any exception from ResourcesCompat.getFont is printed and turned into null, so callers only
     * ever see a Typeface or null.
     */
    fun loadFont(@FontRes resId: Int): Typeface? = try {
        ResourcesCompat.getFont(appContext, resId)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun getTypeface(font: String?): Typeface? {
        font ?: return null
        // Only successful loads are cached, so an unknown key or a failed load tries loading again
        // on every call.
        val r = cache[font]
        if (r != null) return r
        // Unknown names map to -1, which is still passed to loadFont, so the result comes from its
        // exception handling.
        val rid = when (font) {
            "comfortaa" -> R.font.comfortaa
            "righteous" -> R.font.righteous
            "damion" -> R.font.damion
            "hf_track" -> R.font.hf_track
            "hf_intimate" -> R.font.hf_intimate
            "dm" -> R.font.dm
            "bebas" -> R.font.bebas
            "quicksand" -> R.font.quicksand
            "notable" -> R.font.notable
            else -> -1
        }
        val tf = loadFont(rid)
        if (tf != null) cache[font] = tf
        return tf
    }
}
