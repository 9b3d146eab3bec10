package testing

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.InputStream

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class of API 36 and can't be loaded on
 * SDK 35; tests that set wallpapers use this one instead (@Config(shadows = [...])). It keeps the
 * picture set for each screen and reports no live wallpaper.
 */
@Implements(WallpaperManager::class)
class TestWallpaperManager {

    @Implementation
    fun setStream(stream: InputStream, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        val bitmap = BitmapFactory.decodeStream(stream) ?: return 0
        if (which and WallpaperManager.FLAG_SYSTEM != 0) images[WallpaperManager.FLAG_SYSTEM] = bitmap
        if (which and WallpaperManager.FLAG_LOCK != 0) images[WallpaperManager.FLAG_LOCK] = bitmap
        return 1
    }

    @Implementation
    fun setStream(stream: InputStream) {
        setStream(stream, null, true, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
    }

    @Implementation
    fun getWallpaperInfo(): WallpaperInfo? = null

    companion object {
        /** The picture set for FLAG_SYSTEM (home) and FLAG_LOCK; a test clears it first. */
        val images = mutableMapOf<Int, Bitmap>()
    }
}
