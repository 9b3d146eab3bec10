/*
 * An image view that rounds its corners by erasing them. onDraw opens an offscreen layer, draws
 * the image into it through super, then fills a path for each corner with a DST_OUT paint to
 * remove the pixels between the corner and a quarter circle, and finally restores the layer onto
 * the canvas. The four radii are read once from XML, and a corner whose radius is 0 stays square.
 */
package com.quaberia.diy.ins.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.synovik.inputmethod.R

class RoundRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Under DST_OUT only this paint's alpha counts, so opaque white removes every covered pixel
     * completely.
     */
    private var roundPaint = Paint()
    /**
     * Used only as the layer paint in saveLayer; with no xfermode the layer is blended onto the
     * canvas normally.
     */
    private var imagePaint = Paint()

    /**
     * Bounds of the offscreen layer: left and top stay 0, while right and bottom are reset in
     * every onDraw so the layer follows size changes.
     */
    private var rectF = RectF()

    //圆角的半径
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    init {
        // The four radii are read by index from the styleable, and any attribute that is missing
        // gives 0.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundRatioImageView)
        topLeftRadius = a.getDimension(1, 0f)
        topRightRadius = a.getDimension(3, 0f)
        bottomLeftRadius = a.getDimension(0, 0f)
        bottomRightRadius = a.getDimension(2, 0f)
        a.recycle()
        init()
    }

    private fun drawBottomLeft(canvas: Canvas) {
        if (bottomLeftRadius > 0) {
            val h = height.toFloat()
            val path = Path()
            // The path runs from (0, h-r) down to the corner and across to (r, h), then arcs back
            // along the circle centred at (r, h-r); e.g. r=10, h=100 encloses the sliver between
            // (0,100) and that arc.
            path.moveTo(0f, h - bottomLeftRadius)
            path.lineTo(0f, h)
            path.lineTo(bottomLeftRadius, h)
            path.arcTo(RectF(0f, h - 2 * bottomLeftRadius, 2 * bottomLeftRadius, h), 90f, 90f)
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawBottomRight(canvas: Canvas) {
        if (bottomRightRadius > 0) {
            val w = width.toFloat()
            val startX = w - bottomRightRadius
            val h = height.toFloat()
            val path = Path()
            path.moveTo(startX, h)
            path.lineTo(w, h)
            path.lineTo(w, h - bottomRightRadius)
            // The arc starts at 0° at (w, h-r) and sweeps to 90° at (w-r, h), closing the wedge
            // against the corner point (w, h).
            path.arcTo(
                RectF(
                    w - 2 * bottomRightRadius, h - 2 * bottomRightRadius, w, h
                ), 0f, 90f
            )
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawTopLeft(canvas: Canvas) {
        if (topLeftRadius > 0) {
            val path = Path()
            path.moveTo(0f, topLeftRadius)
            path.lineTo(0f, 0f)
            path.lineTo(topLeftRadius, 0f)
            // A negative sweep runs the arc backwards from its top point (r, 0) to its left point
            // (0, r), matching the path's direction.
            path.arcTo(RectF(0f, 0f, 2 * topLeftRadius, 2 * topLeftRadius), -90f, -90f)
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawTopRight(canvas: Canvas) {
        if (topRightRadius > 0) {
            val w = width.toFloat()
            val startX = w - topRightRadius
            val path = Path()
            path.moveTo(startX, 0f)
            path.lineTo(w, 0f)
            path.lineTo(w, topRightRadius)
            path.arcTo(
                RectF(w - 2 * topRightRadius, 0f, w, 2 * topRightRadius), 0f, -90f
            )
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun init() {
        rectF.left = 0f
        rectF.top = 0f
        roundPaint.color = Color.WHITE
        roundPaint.isAntiAlias = true
        roundPaint.isAntiAlias = true
        roundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        imagePaint.isAntiAlias = true
        imagePaint.style = Paint.Style.FILL
        imagePaint.isFilterBitmap = true
        imagePaint.xfermode = null
    }

    override fun onDraw(canvas: Canvas) {
        rectF.right = width.toFloat()
        rectF.bottom = height.toFloat()
        // Drawing into a separate layer means DST_OUT erases only the image's own pixels and
        // leaves alone whatever was already drawn beneath this view.
        canvas.saveLayer(rectF, imagePaint, Canvas.ALL_SAVE_FLAG)

        super.onDraw(canvas)

        drawTopLeft(canvas)
        drawTopRight(canvas)
        drawBottomLeft(canvas)
        drawBottomRight(canvas)

        // Blends the layer, with its corners cut away, onto the view's canvas.
        canvas.restore()
    }
}
