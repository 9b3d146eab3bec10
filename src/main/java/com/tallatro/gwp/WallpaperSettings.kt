/*
 * Keeps the scene data in one process-wide cache, backed by a JSON string in private shared
 * preferences. Callers fill cachedElements, and saveElements then writes it and pushes it to the
 * one registered listener. loadElements prefers the cache and reads preferences only while the
 * cache is empty, storing what it parsed back into the cache.
 */
package com.tallatro.gwp

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallatro.jbox2d.BoxElements

object WallpaperSettings {
    /**
     * The box elements cache
     */
    var cachedElements: BoxElements? = null

    /**
     * Notified when the saved elements change
     */
    var elementsListener: BoxElementsListener? = null

    /**
     * apply() commits asynchronously, so the write may not be on disk when this returns.
     */
    private fun saveToPrefs(context: Context, boxElements: BoxElements) {
        context.getSharedPreferences("gravity_wallpaper_settings", Context.MODE_PRIVATE)
            .edit()
            .putString(
                "gravity_wallpaper",
                gson.value.toJson(boxElements)
            )
            .apply()
    }

    fun saveElements(applicationContext: Context) {
        // With nothing cached, nothing is written and the listener is not called.
        val elements = cachedElements ?: return
        saveToPrefs(applicationContext, elements)
        elementsListener?.onBoxElementsChanged(elements)
    }

    fun loadElements(context: Context): BoxElements? {
        // Once the cache is set, stored preferences are not read again for the life of the
        // process.
        cachedElements?.let {
            return it
        }
        // return null if no data
        val elementStr = context.getSharedPreferences("gravity_wallpaper_settings", Context.MODE_PRIVATE)
            .getString("gravity_wallpaper", null) ?: return null
        // Malformed JSON yields null instead of throwing, and the cache stays empty, so the next
        // call parses again.
        return try {
            gson.value.fromJson(elementStr, BoxElements::class.java)
        } catch (ignore: Exception) {
            null // failed to parse the stored settings
        }.also {
            cachedElements = it
        }
    }

    /**
     * Gson is built on first save or load, not when the object is initialised.
     */
    private val gson: Lazy<Gson> = lazy {
        GsonBuilder().create()
    }

    interface BoxElementsListener {
        fun onBoxElementsChanged(boxElements: BoxElements)
    }
}
