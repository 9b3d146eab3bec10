/*
 * Brightens or darkens a background bitmap and then blurs it with RenderScript. getBlurBitmap runs
 * on the default dispatcher. It applies the brightness offset only when it is nonzero and the blur
 * only when the radius exceeds 1. Each step returns a new bitmap when it succeeds. On failure it
 * falls back to the bitmap it was given or, for blur, to a scaled-down copy, so callers get an
 * image rather than an error. Out-of-memory failures are also reported to MemoryErrorReporter.
 */
package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.annotation.FloatRange
import app.security.MemoryErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BgBitmapProcessor {

    companion object{}

    /**
     * A null or recycled input gives null, which makes getBlurBitmap return null. Any failure
     * while drawing hands back the input unchanged.
     */
    private fun applyBrightness(bitmap: Bitmap?, @FloatRange(from = -255.0, to = 255.0) brightness: Float): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        return try {
            applyBrightnessMatrix(bitmap, brightness)
        } catch (throwable: Throwable) {
            if (throwable is OutOfMemoryError) {
                MemoryErrorReporter.onOutOfMemory()
            }
            bitmap
        }
    }

    /**
     * Blurs a mutable copy, so the pixels of originBitmap stay as they were when the blur
     * succeeds.
     */
    private fun blurBitmap(context: Context, originBitmap: Bitmap, @FloatRange(from = 1.0, to = 25.0) blur: Float): Bitmap? {
        if (originBitmap.isRecycled) {
            return null
        }
        // RenderScript's blur radius is limited to 25
        val mRadius: Float = blur.coerceAtMost(25f)
        var resultBitmap = originBitmap
        var renderScript: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var scriptInstance: ScriptIntrinsicBlur? = null
        try {
            resultBitmap = originBitmap.copy(originBitmap.config, true)
            renderScript = RenderScript.create(context)
            renderScript.setErrorHandler(RenderScript.RSErrorHandler())
            input = Allocation.createFromBitmap(renderScript, resultBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT)
            output = Allocation.createTyped(renderScript, input.type)
            scriptInstance = ScriptIntrinsicBlur.create(renderScript, Element.RGBA_8888(renderScript))
            scriptInstance.setRadius(mRadius)
            scriptInstance.setInput(input)
            scriptInstance.forEach(output)
            output.copyTo(resultBitmap)
            return resultBitmap
        } catch (t: Throwable) {
            if (t is OutOfMemoryError) {
                MemoryErrorReporter.onOutOfMemory()
            }
            return try {
                // The fallback shrinks the source instead of blurring it. Radius 10 gives scale
                // 0.2, so a 1000x500 bitmap becomes 200x100. If even that fails, the original is
                // returned.
                val scale = 2 / mRadius
                scaleBitmap(originBitmap, scale, scale)
            } catch (t1: Throwable) {
                if (t1 is OutOfMemoryError) {
                    MemoryErrorReporter.onOutOfMemory()
                }
                originBitmap
            }
        } finally {
            // Native RenderScript objects are released on every path, including after a successful
            // return.
            scriptInstance?.destroy()
            input?.destroy()
            output?.destroy()
            renderScript?.destroy()
        }
    }

    private fun applyBrightnessMatrix(bmp: Bitmap, brightness: Float): Bitmap {
        // The fifth entry of each color row adds brightness to red, green and blue, with results
        // clamped to 0..255, while alpha passes through. For example, brightness 40 turns a gray
        // of 100 into 140.
        val cm = ColorMatrix(
            floatArrayOf(1f, 0f, 0f, 0f, brightness, 0f, 1f, 0f, 0f, brightness, 0f, 0f, 1f, 0f, brightness, 0f, 0f, 0f, 1f, 0f)
        )
        // The result is drawn onto a blank bitmap of the same size and config, so the source is
        // not modified. If creation gives null, the source is returned as is.
        val ret = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config)
                ?: return bmp

        val canvas = Canvas(ret)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(cm)
        canvas.drawBitmap(bmp, 0f, 0f, paint)
        return ret
    }

    private fun scaleBitmap(bitmap: Bitmap, scaleWidth: Float, scaleHeight: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }


    suspend fun getBlurBitmap(context: Context, originBitmap: Bitmap, blur: Float, brightness: Int): Bitmap? {
        return withContext(Dispatchers.Default) {
            // Brightness 0 skips the copy, and the original bitmap goes on unchanged.
            var bitmap = if (brightness != 0) applyBrightness(originBitmap, brightness.toFloat()) else originBitmap
            if (bitmap == null) {
                return@withContext null
            }
            // A blur of 1 or less leaves the bitmap unblurred.
            if (blur > 1) {
                bitmap = blurBitmap(context, bitmap, blur)
            }
            bitmap
        }
    }

}
