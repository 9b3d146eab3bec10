/*
 * Decorates a layer with an outline. The four mapped corners, read as x,y pairs from
 * mappedPoints[0..7], are joined in order and closed back to the first. The outline is drawn after
 * the wrapped layer, so it sits on top.
 */
package canvas.layer

import android.graphics.Canvas
import android.graphics.Paint
import app.layer.Layer2

class StrokeLayer(
    layer: Layer2,
    private val strokeColor: Int,
    private val strokeWidth: Float
) : LayerWrapper(layer) {

    /**
     * Anti-aliased, stroke-only paint, configured once in init from the constructor's color and
     * width.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth
        strokePaint.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val mappedPoints = mappedPoints
        canvas.drawLine(
            mappedPoints[0],
            mappedPoints[1],
            mappedPoints[2],
            mappedPoints[3],
            strokePaint
        )

        canvas.drawLine(
            mappedPoints[2],
            mappedPoints[3],
            mappedPoints[4],
            mappedPoints[5],
            strokePaint
        )

        canvas.drawLine(
            mappedPoints[4],
            mappedPoints[5],
            mappedPoints[6],
            mappedPoints[7],
            strokePaint
        )

        canvas.drawLine(
            mappedPoints[6],
            mappedPoints[7],
            mappedPoints[0],
            mappedPoints[1],
            strokePaint
        )
    }
}
