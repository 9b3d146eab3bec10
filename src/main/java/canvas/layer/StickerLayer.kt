/*
 * Turns a stroked layer into a touchable sticker with delete, rotate and scale handles drawn on
 * three of its corners. A gesture starts with onTouchDown, which picks at most one mode from the
 * handle that was hit. onScroll then scales, rotates or, with no mode set, moves the wrapped
 * layer, and onTouchUp fires the delete or click callback. Mode flags persist until resetTouch, so
 * the caller must call it after each gesture or the next gesture inherits the old mode.
 */
package canvas.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import app.util.angleBetween
import kotlin.math.pow
import kotlin.math.sqrt

class StickerLayer(
    layer: StrokeLayer,
    private val deleteIcon: Bitmap?,
    private val rotateIcon: Bitmap?,
    private val scaleIcon: Bitmap?,
    private val onDeleteClick: () -> Unit,
    private val onSingleClick: (() -> Unit)?
) : LayerWrapper(layer), TouchHandler {

    private var isScaling = false
    private var isRotating = false
    private var isDeleting = false

    /**
     * The hit area is centered on the anchor and is 1.5 times the icon size. For example, a 40x40
     * icon at (100,100) accepts touches from 70 to 130 on both axes.
     */
    private fun getHandleRect(anchorX: Float, anchorY: Float, icon: Bitmap): RectF {
        val offsetX = icon.width * 0.75f
        val offsetY = icon.height * 0.75f
        return RectF(anchorX - offsetX, anchorY - offsetY, anchorX + offsetX, anchorY + offsetY)
    }

    /**
     * Checks scale, then rotate, then delete, so the scale handle wins where hit areas overlap. A
     * miss on all three sets no flag.
     */
    override fun onTouchDown(x: Float, y: Float): Boolean {
        val mappedPoints = mappedPoints
        if (isHandleHit(mappedPoints[4], mappedPoints[5], scaleIcon, x, y)) {
            isScaling = true
        } else if (isHandleHit(mappedPoints[2], mappedPoints[3], rotateIcon, x, y)) {
            isRotating = true
        } else if (isHandleHit(mappedPoints[0], mappedPoints[1], deleteIcon, x, y)) {
            isDeleting = true
        }
        return isScaling or isRotating or isDeleting
    }

    /**
     * Flags are not cleared here. Any release that is not on the delete handle, including one
     * after a drag, invokes onSingleClick.
     */
    override fun onTouchUp(x: Float, y: Float): Boolean {
        if (isDeleting) {
            onDeleteClick()
        } else {
            onSingleClick?.invoke()
        }
        return isDeleting
    }

    override fun resetTouch(x: Float, y: Float) {
        isScaling = false
        isRotating = false
        isDeleting = false
    }

    private fun isHandleHit(anchorX: Float, anchorY: Float, icon: Bitmap?, x: Float, y: Float): Boolean {
        // A handle without an icon is neither drawn nor hittable.
        if (icon == null) {
            return false
        }

        val rect = getHandleRect(anchorX, anchorY, icon)
        return rect.contains(x, y)
    }

    private fun drawHandle(canvas: Canvas, x: Float, y: Float, icon: Bitmap) {
        canvas.drawBitmap(icon, x - icon.width * 0.5f, y - icon.height * 0.5f, null)
    }

    /**
     * Draws the wrapped layer and its outline first so the handles paint on top, each icon
     * centered on its corner.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val mappedPoints = mappedPoints
        if (deleteIcon != null) {
            drawHandle(canvas, mappedPoints[0], mappedPoints[1], deleteIcon)
        }

        if (rotateIcon != null) {
            drawHandle(canvas, mappedPoints[2], mappedPoints[3], rotateIcon)
        }

        if (scaleIcon != null) {
            drawHandle(canvas, mappedPoints[4], mappedPoints[5], scaleIcon)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (isScaling) {
            val mappedPoints = this.mappedPoints
            // The scale factor is the distance from the delete corner to the finger divided by the
            // delete-to-scale diagonal, applied as a relative scale. For example, a diagonal of
            // 100 and a finger 120 away gives 1.2. If the corners coincide, the divisor is zero
            // and the factor is not finite.
            val distance0 = sqrt(
                (mappedPoints[4] - mappedPoints[0]).toDouble().pow(2.0).toFloat()
                        + (mappedPoints[5] - mappedPoints[1]).toDouble().pow(2.0).toFloat()
            )
            val distance1 = sqrt(
                (mappedPoints[0] - e2.x).toDouble().pow(2.0).toFloat()
                        + (mappedPoints[1] - e2.y).toDouble().pow(2.0).toFloat()
            )

            val scale = distance1 / distance0
            innerLayer.scale(scale)
        } else if (isRotating) {
            val mappedPoints = mappedPoints
            // Points 0 and 4 are opposite corners of the outline, so their midpoint serves as the
            // pivot.
            var centerX = (mappedPoints[0] + mappedPoints[4]) / 2
            var centerY = (mappedPoints[1] + mappedPoints[5]) / 2
            // angleBetween receives the vector from the center to the rotate handle and the vector
            // from the center to the finger. Its result is applied as a rotation about that
            // center.
            val degree = angleBetween(
                centerX,
                centerY,
                mappedPoints[2],
                mappedPoints[3],
                centerX,
                centerY,
                e2.x,
                e2.y
            )
            innerLayer.rotate(degree, centerX, centerY)
        } else {
            // As in Android's onScroll callback, distances are the previous position minus the
            // current one, so they are negated to move the layer with the finger.
            innerLayer.translate(-distanceX, -distanceY)
        }
        return true
    }

}
