/*
 * A SlideView that supplies the track drawing and the layout hook. The base class provides
 * contentRectF and ratio. The track is the board shader with a transparent-to-black gradient
 * painted over it. Ratios reported by the base become alphas in the two callbacks: a preview while
 * moving and a final value on release.
 */
package com.bralerix.app.ui.ins.story.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet

/**
 * Slider over a checkerboard track fading from transparent to opaque; the thumb position maps to
 * an alpha of 0..255, previewed while dragging and committed when released.
 */
class AlphaSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlideView(context, attrs, defStyleAttr) {

    private val boardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = createDefaultShader() }
    private val alphaPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var alphaCallback: AlphaCallback? = null

    fun setOnAlphaChangedListener(callback: AlphaCallback?) {
        alphaCallback = callback
    }

    fun setAlphaValue(alpha: Int) {
        // Clamps to 0..255 before scaling. For example, 128 gives a ratio of about 0.502, and 300
        // gives 1.
        ratio = alpha.coerceIn(0, 255) / 255f
    }

    override fun drawTrack(canvas: Canvas) {
        canvas.drawRoundRect(contentRectF, 20f, 20f, boardPaint)
        // Painted after the board, so where the gradient is transparent the board shows through.
        canvas.drawRoundRect(contentRectF, 20f, 20f, alphaPaint)
    }

    override fun onRatioChanged(ratio: Float) {
        // toInt truncates, so a ratio of 0.5 gives 127 (from 127.5). Only a ratio of exactly 1
        // gives 255.
        alphaCallback?.onAlphaPreview((ratio * 255).toInt())
    }

    override fun onRatioFinished(ratio: Float) {
        alphaCallback?.onAlphaChanged((ratio * 255).toInt())
    }

    override fun updateLayout() {
        // The gradient is tied to contentRectF's left and right edges, so it is rebuilt here
        // whenever the layout changes. An old gradient would not span the new track.
        alphaPaint.shader = LinearGradient(
            contentRectF.left, 0f, contentRectF.right, 0f,
            Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP
        )
    }
}
