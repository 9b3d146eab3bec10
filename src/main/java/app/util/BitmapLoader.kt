package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import kotlin.math.ceil

/** Turns pictures the user picks into paths, and text such as an emoji into a bitmap. */
object BitmapLoader {

    /**
     * The file path of a file uri or a plain path, or the uri string itself for any other uri
     * (content or asset uris have no path of their own); "" for no uri.
     */
    @JvmStatic
    fun getPath(uri: Uri?): String {
        uri ?: return ""
        return if (uri.scheme == null || uri.scheme == "file") uri.path ?: uri.toString() else uri.toString()
    }

    /** The text drawn [size] pixels high on a transparent bitmap; null for empty text. */
    @JvmStatic
    fun loadBitmap(text: String, size: Float): Bitmap? {
        if (text.isEmpty() || size <= 0f) return null
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size }
        val metrics = paint.fontMetrics
        val width = ceil(paint.measureText(text)).toInt().coerceAtLeast(1)
        val height = ceil(metrics.descent - metrics.ascent).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(text, 0f, -metrics.ascent, paint)
        return bitmap
    }
}
