package canvas.layer

import android.view.MotionEvent

interface TouchHandler {

    /**
     * Triggered when the finger touches the screen.
     * Used to determine if the event is consumed.
     *
     * @return if the current sticker or layer will consume the following touch events
     */
    fun onTouchDown(x: Float, y: Float): Boolean

    fun onTouchUp(x: Float, y: Float): Boolean

    /**
     * Clears per-gesture state; it must run before the next onTouchDown.
     */
    fun resetTouch(x: Float, y: Float)

    /**
     * e1 may be null.
     */
    fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean

}
