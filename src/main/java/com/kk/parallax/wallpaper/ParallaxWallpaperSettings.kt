/*
 * Saves one Parallax as JSON in private preferences and reads it back for the live wallpaper.
 */
package com.kk.parallax.wallpaper

import android.content.Context
import com.google.gson.Gson
import com.kk.parallax3d.model.Parallax

/** The parallax wallpaper the live wallpaper service shows, kept in the app's preferences. */
object ParallaxWallpaperSettings {
    private const val PREFS = "parallax_wallpaper"
    private const val KEY_PARALLAX = "parallax"

    fun setParallax(context: Context, parallax: Parallax) {
        // apply updates the in-memory preferences at once, so a following getParallax already sees
        // this value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_PARALLAX, Gson().toJson(parallax)).apply()
    }

    /**
     * Returns null when nothing is saved yet or when the stored JSON does not parse into a
     * Parallax.
     */
    fun getParallax(context: Context): Parallax? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PARALLAX, null) ?: return null
        return try {
            Gson().fromJson(json, Parallax::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
