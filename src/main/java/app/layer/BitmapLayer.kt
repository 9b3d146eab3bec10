/*
 * Places a bitmap in a parent area and scales, rotates and drags it through one Matrix. The
 * bitmap's corners, in its own pixels, sit in basePoints, and every accepted change updates matrix
 * and then maps those corners into mappedPoints. onParentSizeChanged clears all geometry and fits
 * the bitmap into presetRect, which is given as fractions of the parent size, so it must run once
 * the parent has a size. The type value decides whether the layer is visible or editable.
 */
package app.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import android.util.SizeF
import android.widget.ImageView
import util.DialogShowListener
import config.AppConfig
import geometry.RectUtils
import geometry.SizeUtils

class BitmapLayer(
    private var bitmap: Bitmap,
    private val scaleType: ImageView.ScaleType,
    private val presetRect: RectF,
    private val safeZone: RectF,
    val type: Int = BITMAP
) : Layer2 {

    /**
     * Values for type: BITMAP layers are visible, and STICKER layers are editable until their
     * bitmap is replaced.
     */
    companion object {
        const val BITMAP = 0
        const val STICKER = 1
    }

    /**
     * Null until setEmoji or setSticker runs, and each call replaces the previous element.
     */
    override var element: LayerElement? = null
        private set

    /**
     * Scratch corners for a trial move, so a rejected move leaves mappedPoints untouched.
     */
    private val boundsPoints = FloatArray(8)

    // Corners as x,y pairs: top-left, top-right, bottom-right, bottom-left
    private val basePoints = floatArrayOf(
        0f, 0f,
        bitmap.width.toFloat(), 0f,
        bitmap.width.toFloat(), bitmap.height.toFloat(),
        0f, bitmap.height.toFloat()
    )

    override val mappedPoints = FloatArray(8)
    private val matrix = Matrix()
    private val tempMatrix = Matrix()

    /**
     * Set by replaceBitmap and never cleared here, so a replaced sticker stays uneditable.
     */
    private var replaced = false

    override val isEditable: Boolean
        get() = type == STICKER && !replaced

    val size: SizeF
        get() = SizeUtils.sizeOf(mappedPoints)

    override val isVisible: Boolean
        get() = type == BITMAP

    override fun scale(deltaScale: Float) {
        // Pivots on the mapped top-left corner, so that corner keeps its position while deltaScale
        // 2 doubles the width and the height.
        matrix.postScale(deltaScale, deltaScale, mappedPoints[0], mappedPoints[1])
        matrix.mapPoints(mappedPoints, basePoints)
    }

    fun setEmoji(emoji: String) {
        element = EmojiElement(emoji)
    }

    fun setSticker(key: String?, title: String?) {
        element = StickerElement(key, title)
    }

    override fun translate(dx: Float, dy: Float) {
        // Tries the move on a copy and applies it to matrix only if the moved bounds still overlap
        // safeZone.
        tempMatrix.set(matrix)
        tempMatrix.postTranslate(dx, dy)
        tempMatrix.mapPoints(boundsPoints, basePoints)
        val bounds = RectUtils.boundsOf(boundsPoints)
        val intersects = RectF.intersects(bounds, safeZone)
        if (intersects) {
            matrix.postTranslate(dx, dy)
            matrix.mapPoints(mappedPoints, basePoints)
        }
    }

    override fun rotate(angle: Float, px: Float, py: Float) {
        matrix.postRotate(angle, px, py)
        matrix.mapPoints(mappedPoints, basePoints)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, matrix, null)
    }

    override fun onParentSizeChanged(w: Int, h: Int) {
        resetPoints()
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        val parentWidth = w.toFloat()
        val parentHeight = h.toFloat()
        // presetRect holds fractions of the parent, e.g. 0.1,0.2,0.9,0.8 in a 1000x500 parent
        // gives 100,100,900,400.
        val left = presetRect.left * parentWidth
        val top = presetRect.top * parentHeight
        val right = parentWidth * presetRect.right
        val bottom = parentHeight * presetRect.bottom
        // A null from any branch, or any other scale type, falls back to a transform built from
        // three zeros.
        val transform = when (scaleType) {
            ImageView.ScaleType.FIT_CENTER -> {
                DialogShowListener.fitCenter(bitmapWidth, bitmapHeight, left, top, right, bottom)
            }
            ImageView.ScaleType.CENTER_CROP -> {
                DialogShowListener.centerCrop(bitmapWidth, bitmapHeight, left, top, right, bottom)
            }
            ImageView.ScaleType.CENTER_INSIDE -> {
                DialogShowListener.centerInside(bitmapWidth, bitmapHeight, left, top, right, bottom)
            }
            else -> null
        } ?: DialogShowListener(0f, 0f, 0f)
        // The scale is about the origin and comes first, so dx and dy act in parent pixels.
        matrix.postScale(transform.scale, transform.scale)
        matrix.postTranslate(transform.dx, transform.dy)
        matrix.mapPoints(mappedPoints, basePoints)
        if (AppConfig.DEV) {
            Log.i(
                "MK/BitmapLayer",
                "onParentSizeChanged: srcWidth: $bitmapWidth, srcHeight: $bitmapHeight, left: $left, top: $top, right: $right, bottom: $bottom, transform: $transform"
            )
        }
    }

    /**
     * Swaps only the bitmap: basePoints keep the old size until resetPoints runs, for example
     * through onParentSizeChanged.
     */
    fun replaceBitmap(target: Bitmap) {
        bitmap = target
        replaced = true
    }

    fun resetPoints() {
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        var i = 0
        // Rebuilds the corners from the current bitmap size: indices 2 and 4 take the width, 5 and
        // 7 take the height, and all others are zero.
        for (base in basePoints) {
            val parent = when(i++) {
                7 -> bitmapHeight
                5 -> bitmapHeight
                2 -> bitmapWidth
                4 -> bitmapWidth
                else -> 0f
            }
            basePoints[i - 1] = parent
        }

        mappedPoints.indices.forEach {
            mappedPoints[it] = 0f
        }
        matrix.reset()
        tempMatrix.reset()
    }

}
