package livewallpaper

import android.content.Context
import android.net.Uri

private const val PREFS = "live_wallpaper"

const val LIVE_WALLPAPER_VIDEO = 1

/**
 * Keeps what the live wallpaper service plays: its kind ([LIVE_WALLPAPER_VIDEO]), the file and the
 * volume in percent (0 plays it muted).
 */
fun Context.applyLiveWallpaper(kind: Int, uri: Uri, volume: Int) {
    getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        .putInt("kind", kind)
        .putString("uri", uri.toString())
        .putInt("volume", volume.coerceIn(0, 100))
        .apply()
}

/** The video the live wallpaper plays, and its volume 0..1; null when none was applied. */
fun Context.liveWallpaperVideo(): Pair<Uri, Float>? {
    val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    if (prefs.getInt("kind", 0) != LIVE_WALLPAPER_VIDEO) return null
    val uri = prefs.getString("uri", null) ?: return null
    return Uri.parse(uri) to prefs.getInt("volume", 0) / 100f
}
