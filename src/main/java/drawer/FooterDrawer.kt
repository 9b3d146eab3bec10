package drawer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Paints the footer that a drag past the end of a list uncovers: a background and a "More" label
 * centred in the uncovered area.
 */
class FooterDrawer private constructor(
    private val backgroundColor: Int,
    private val text: String,
    textSize: Float
) {
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        this.textSize = textSize
        textAlign = Paint.Align.CENTER
    }

    fun draw(canvas: Canvas, area: RectF) {
        if (area.width() <= 0f) return
        canvas.drawRect(area, backgroundPaint)
        val baseline = area.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, area.centerX(), baseline, textPaint)
    }

    /**
     * backgroundColor is a colour int; 0 leaves the footer's ground transparent.
     */
    class FooterDrawerBuilder(private val context: Context, private val backgroundColor: Int) {
        fun build(): FooterDrawer {
            val textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics
            )
            return FooterDrawer(backgroundColor, context.getString(R.string.drag_footer_more_text), textSize)
        }
    }
}
