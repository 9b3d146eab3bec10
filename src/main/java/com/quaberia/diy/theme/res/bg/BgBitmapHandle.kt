/*
 * Loads a background image from an app asset, a plain file path or a content URI into a Bitmap
 * and, on request, reduces it to one average color. parseBitmap is the entry point. It runs
 * decodeBitmap on the default dispatcher and turns any thrown Exception into a null bitmap. Only
 * then does it ask averageColor for a tint, falling back to white.
 */
package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.WorkerThread
import app.security.MemoryErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.ceil

class BgBitmapHandle {

    /**
     * Sums the red, green and blue channels of every pixel in Long counters, ignoring alpha, and
     * divides each sum by the pixel count. For one pure red and one pure blue pixel the sums are
     * 255, 0 and 255, so the result is rgb(127, 0, 127). Any exception while reading pixels yields
     * white.
     */
    @ColorInt
    private fun averageColor(bitmap: Bitmap): Int {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        try {
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            var R: Long = 0
            var G: Long = 0
            var B: Long = 0
            for (i in pixels.indices) {
                val color = pixels[i]
                R += ((color shr 16) and 0xff).toLong()
                G += ((color shr 8) and 0xff).toLong()
                B += (color and 0xff).toLong()
            }
            val pixelCount = pixels.size.toLong()
            R = R / pixelCount
            G = G / pixelCount
            B = B / pixelCount
            return Color.rgb(R.toInt(), G.toInt(), B.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Color.WHITE
    }


    /**
     * Color is white whenever no bitmap was decoded or no color was requested.
     */
    data class ParseResult(val bitmap: Bitmap?, @ColorInt val color: Int)

    @WorkerThread
    private fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
        if (uri.pathSegments[0] == "android_asset") {
            val path = uri.path?.replace("/android_asset/", "", false) ?: return null
            return context.assets.open(path).use {
                BitmapFactory.decodeStream(it)
            }
        } else if (File(uri.toString()).exists()) {
            val opts = BitmapFactory.Options()
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888
            return BitmapFactory.decodeFile(uri.toString(), opts)
        } else {
            val pfd = context.contentResolver.openFileDescriptor(uri, "r") ?: return null
            val fd = pfd.fileDescriptor
            try {
                return BitmapFactory.decodeFileDescriptor(fd)
            } catch (err: OutOfMemoryError) {
                MemoryErrorReporter.onOutOfMemory()
                // Decode bounds first, then retry with a downsampled bitmap
                val opts = BitmapFactory.Options()
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeFileDescriptor(fd, null, opts)
                val divider = 528
                // Integer width divided by 528, raised to at least 2. A 4000-pixel-wide image
                // gives 4000 / 528 = 7, so it decodes at about a seventh of each dimension.
                var sampleSize = ceil((opts.outWidth / divider).toDouble()).toFloat()
                if (sampleSize < 2) sampleSize = 2f
                opts.inJustDecodeBounds = false
                opts.inSampleSize = sampleSize.toInt()
                return BitmapFactory.decodeFileDescriptor(fd, null, opts)
            } finally {
                pfd.close()
            }
        }
    }

    suspend fun parseBitmap(context: Context, uri: Uri, withColor: Boolean): ParseResult {
        return withContext(Dispatchers.Default) {
            val bitmap = try {
                decodeBitmap(context, uri)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val color = if (bitmap != null && withColor) {
                averageColor(bitmap)
            } else {
                Color.WHITE
            }
            ParseResult(bitmap, color)
        }
    }

}
