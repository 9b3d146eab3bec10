package com.quaberia.diy.theme.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.bralerix.model.CustomTheme2
import com.quaberia.diy.theme.res.effect.ButtonEffectItem

/**
 * A picture of the keyboard in a DIY theme: the background, then four rows of keys drawn in the
 * theme's key style (flat keys are filled, normal and button keys outlined, both at the theme's key
 * opacity), text colour and font.
 */
class DiyKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** 0 while editing, 1 on the result screens. */
    var type: Int = 0

    var kbBackground: Bitmap? = null
        private set
    var themeBackgroundColor: Int = Color.DKGRAY
        private set
    var keyColor: Int = Color.argb(CustomTheme2.DEFAULT_KEY_BORDER_OPACITY, 255, 255, 255)
        private set
    var keyBorderStyle: Int = CustomTheme2.KEY_BORDER_FLAT
        private set
    var textColor: Int = Color.WHITE
        private set
    var hintColor: Int = Color.argb(102, 255, 255, 255)
        private set
    var typeface: Typeface = Typeface.DEFAULT
        private set
    var buttonEffect: ButtonEffectItem? = null
        private set

    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val keyRect = RectF()
    private val srcRect = Rect()
    private val dstRect = Rect()

    fun setKbBackground(bitmap: Bitmap?) {
        kbBackground = bitmap
        invalidate()
    }

    fun setKeyBorderStyle(theme: CustomTheme2) {
        keyBorderStyle = theme.keyBorderStyle
        keyColor = Color.argb(theme.keyBorderOpacity, 255, 255, 255)
        themeBackgroundColor = theme.backgroundColor
        invalidate()
    }

    fun setKbTextColor(theme: CustomTheme2) {
        textColor = theme.textColor
        hintColor = theme.hintLabelColor
        invalidate()
    }

    /** The key labels' spacing follows the key style, which [setKeyBorderStyle] already took; this redraws them. */
    fun setKbTextMargin(theme: CustomTheme2) {
        setKeyBorderStyle(theme)
    }

    fun setKbTextFont(theme: CustomTheme2) {
        typeface = theme.font?.getTypeface(context) ?: Typeface.DEFAULT
        invalidate()
    }

    fun setCurrentButtonEffect(effect: ButtonEffectItem?) {
        buttonEffect = effect
    }

    fun setKbButtonEffect(effect: ButtonEffectItem?) {
        setCurrentButtonEffect(effect)
        invalidate()
    }

    /** White labels, as the keyboard draws them by default. */
    fun resetKbTextColor() {
        textColor = Color.WHITE
        hintColor = Color.argb(102, 255, 255, 255)
        invalidate()
    }

    fun resetKbTextFont() {
        typeface = Typeface.DEFAULT
        invalidate()
    }

    fun setKbButtonStyle(theme: CustomTheme2?) {
        theme?.let { setKeyBorderStyle(it) }
    }

    /** Flat keys at the default opacity, over the theme's background colour. */
    fun setDefaultButtonStyle(theme: CustomTheme2?) {
        keyBorderStyle = CustomTheme2.KEY_BORDER_FLAT
        keyColor = Color.argb(CustomTheme2.DEFAULT_KEY_BORDER_OPACITY, 255, 255, 255)
        theme?.let { themeBackgroundColor = it.backgroundColor }
        invalidate()
    }

    /** Takes every part of the theme but the background picture, which stays as set. */
    fun refreshTheme(theme: CustomTheme2) {
        setKeyBorderStyle(theme)
        setKbTextColor(theme)
        setKbTextFont(theme)
        setKbButtonEffect(theme.buttonEffect)
    }

    /** The keyboard as drawn now; null before the view has a size. */
    val viewBitmap: Bitmap?
        get() {
            if (width <= 0 || height <= 0) return null
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            return bitmap
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        val rowHeight = height / ROWS.size.toFloat()
        val keyWidth = width / COLUMNS.toFloat()
        val gap = rowHeight * GAP_RATIO
        textPaint.typeface = typeface
        textPaint.textSize = rowHeight * TEXT_RATIO
        ROWS.forEachIndexed { row, keys ->
            // Narrower rows are centred, as on the keyboard itself.
            val start = (width - keys.fold(0f) { sum, key -> sum + key.span } * keyWidth) / 2f
            var x = start
            val top = row * rowHeight
            keys.forEach { key ->
                keyRect.set(x + gap, top + gap, x + key.span * keyWidth - gap, top + rowHeight - gap)
                drawKey(canvas)
                textPaint.color = textColor
                val baseline = keyRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f
                canvas.drawText(key.label, keyRect.centerX(), baseline, textPaint)
                x += key.span * keyWidth
            }
        }
    }

    private fun drawBackground(canvas: Canvas) {
        val bitmap = kbBackground
        if (bitmap == null || bitmap.isRecycled) {
            canvas.drawColor(themeBackgroundColor)
            return
        }
        // Centre crop: the picture fills the view, the overflow is cut evenly on both sides.
        val scale = maxOf(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        val srcWidth = (width / scale).toInt()
        val srcHeight = (height / scale).toInt()
        val left = (bitmap.width - srcWidth) / 2
        val top = (bitmap.height - srcHeight) / 2
        srcRect.set(left, top, left + srcWidth, top + srcHeight)
        dstRect.set(0, 0, width, height)
        canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint)
    }

    private fun drawKey(canvas: Canvas) {
        val radius = keyRect.height() * CORNER_RATIO
        keyPaint.color = keyColor
        if (keyBorderStyle == CustomTheme2.KEY_BORDER_FLAT) {
            keyPaint.style = Paint.Style.FILL
        } else {
            keyPaint.style = Paint.Style.STROKE
            keyPaint.strokeWidth = keyRect.height() * STROKE_RATIO
        }
        canvas.drawRoundRect(keyRect, radius, radius, keyPaint)
    }

    private class Key(val label: String, val span: Float = 1f)

    companion object {
        private const val COLUMNS = 10
        private const val GAP_RATIO = 0.06f
        private const val TEXT_RATIO = 0.38f
        private const val CORNER_RATIO = 0.15f
        private const val STROKE_RATIO = 0.04f

        private val ROWS = listOf(
            "qwertyuiop".map { Key(it.toString()) },
            "asdfghjkl".map { Key(it.toString()) },
            listOf(Key("⇧", 1.5f)) + "zxcvbnm".map { Key(it.toString()) } + Key("⌫", 1.5f),
            listOf(Key("?123", 1.5f), Key(",", 1f), Key("", 5f), Key(".", 1f), Key("↵", 1.5f)),
        )
    }
}
