/*
 * Draws one line of text and moves it with a Matrix, in the same way that BitmapLayer moves a
 * bitmap. basePoints hold the measured text bounds around the baseline origin, padded by safeEdge,
 * and they are measured again when the text or typeface changes. Every accepted move maps them
 * into mappedPoints. The paint draws either a solid color or a mirrored bitmap shader.
 * onParentSizeChanged resets the transform and centres the padded box.
 */
package app.layer

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import geometry.RectUtils
import java.util.UUID

class TextLayer(
    text: String,
    textColor: Int,
    textSize: Float,
    typeface: Typeface?,
    private val safeEdge: Float,
    private val safeZone: RectF
) : Layer2 {

    /**
     * Measures the text again but keeps transform, so the text stays at the same baseline origin.
     */
    var text = text
        set(value) {
            field = value
            updateTextBounds()
            applyMatrix()
        }

    /**
     * Built once from the constructor text, and the text setter does not update it.
     */
    override val element: TextElement = TextElement(text)
    /**
     * Non-null only while a bitmap shader fill is active, and draw checks it for recycling.
     */
    private var bitmap: Bitmap? = null

    val id: String = UUID.randomUUID().toString()

    private val transform = Matrix()
    private val tempMatrix = Matrix()
    private val tempPoints = FloatArray(8)

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        this.textSize = textSize
        this.typeface = typeface
    }

    override val isEditable: Boolean
        get() = false

    private val visible: Boolean = true
    override val isVisible: Boolean
        get() = visible

    /**
     * All zeros until updateTextBounds first runs from the text setter, setTypeface or
     * onParentSizeChanged.
     */
    private val basePoints: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    override val mappedPoints: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    private fun updateTextBounds() {
        val bounds = Rect()
        // Bounds are relative to a baseline at y 0, e.g. 2,-30,120,8 with safeEdge 10 gives x
        // -8..130 and y -40..18.
        paint.getTextBounds(text, 0, text.length, bounds)

        basePoints[0] = bounds.left - safeEdge
        basePoints[6] = bounds.left - safeEdge

        basePoints[1] = bounds.top - safeEdge
        basePoints[3] = bounds.top - safeEdge

        basePoints[2] = bounds.right + safeEdge
        basePoints[4] = bounds.right + safeEdge

        basePoints[5] = bounds.bottom + safeEdge
        basePoints[7] = bounds.bottom + safeEdge
    }

    override fun scale(deltaScale: Float) {
        transform.postScale(deltaScale, deltaScale, mappedPoints[0], mappedPoints[1])
        applyMatrix()
    }

    fun setFillTitle(title: String) {
        element.setFillElement(null, title, null)
    }

    override fun translate(dx: Float, dy: Float) {
        // Trial move on a copy, kept only if the moved box still overlaps safeZone.
        tempMatrix.set(transform)
        tempMatrix.postTranslate(dx, dy)
        tempMatrix.mapPoints(tempPoints, basePoints)
        val bounds = RectUtils.boundsOf(tempPoints)
        val intersects = RectF.intersects(bounds, safeZone)
        if (intersects) {
            transform.postTranslate(dx, dy)
            applyMatrix()
        }
    }

    override fun rotate(angle: Float, px: Float, py: Float) {
        transform.postRotate(angle, px, py)
        applyMatrix()
    }

    override fun draw(canvas: Canvas) {
        // Skips drawing only when a bitmap fill is set and that bitmap was recycled, because the
        // shader still references it.
        if (bitmap == null || bitmap?.isRecycled == false) {
            val count = canvas.save()
            canvas.concat(transform)
            try {
                // Drawn at the origin, so the transform supplies all placement, and finally
                // restores the canvas even if drawing throws.
                canvas.drawText(text, 0f, 0f, paint)
            } finally {
                canvas.restoreToCount(count)
            }
        }
    }

    override fun onParentSizeChanged(w: Int, h: Int) {
        transform.reset()
        updateTextBounds()
        // Centres the box, e.g. w 1000 with x -8..130 gives px 500 - 61 = 439.
        val px = w * 0.5f - getCenterX(basePoints)
        val py = h * 0.5f - getCenterY(basePoints)
        transform.postTranslate(px, py)
        applyMatrix()
    }

    fun setBitmapFill(bitmap: Bitmap) {
        if (bitmap.isRecycled) return
        // The shader supplies the text colors in place of paint.color, mirroring the image past
        // its edges.
        val shader = BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)
        paint.shader = shader
        this.bitmap = bitmap
    }

    fun setStrokeTitle(title: String?) {
        element.setStrokeElement(null, title, null)
    }

    fun setColor(color: Int) {
        paint.color = color
        // Clearing the shader and the bitmap together brings back the solid color and lets draw
        // always run.
        paint.shader = null
        bitmap = null
    }

    fun setTypeface(typeface: Typeface?) {
        paint.typeface = typeface
        updateTextBounds()
        applyMatrix()
    }

    private fun applyMatrix() {
        transform.mapPoints(mappedPoints, basePoints)
    }

    private fun getCenterX(points: FloatArray): Float {
        return (points[0] + points[2]) / 2
    }

    private fun getCenterY(points: FloatArray): Float {
        // Reads the top-right and bottom-right y values, that is, the padded top and bottom.
        return (points[3] + points[5]) / 2
    }

    fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

}
