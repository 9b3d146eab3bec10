/*
 * Serves one theme stored at filePath. It creates one decoder or cache per resource kind and
 * forwards each getter to it. The state-list cache shares the color decoder and the drawable
 * loader shares the bitmap decoder, so colors and bitmaps are loaded and cached once per instance.
 */
package theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class ThemeResources(context: Context, filePath: String) {
    private val colorDecoder = ColorDecoder(filePath)
    private val colorStateListCache = ColorStateListCache(colorDecoder)
    private val bitmapDecoder = BitmapDecoder(filePath)
    private val drawableLoader = DrawableLoader(context, filePath, bitmapDecoder)

    fun getColor(name: String): Int {
        return colorDecoder.getColor(name)
    }

    fun getColorStateList(name: String): ColorStateList? {
        return colorStateListCache.getStateList(name)
    }

    fun getBitmap(name: String): Bitmap? {
        return bitmapDecoder.getBitmap(name)
    }

    fun getDrawable(name: String): Drawable? {
        return drawableLoader.getDrawable(name)
    }
}
