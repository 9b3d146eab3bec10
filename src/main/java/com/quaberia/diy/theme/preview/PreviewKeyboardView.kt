/*
 * Draws a static, non-interactive preview of a QWERTY keyboard from the diy_qwerty layout. The
 * layout is sized to the screen width and a fixed preview height. onDraw walks every key of the
 * layout; for each one it moves the canvas origin to the key's center and paints the background
 * bitmap, label, popup hint and icon. These steps share one text Paint, so each step sets its own
 * size, color and typeface first. Key extents come from key.left (horizontal) and key.top
 * (vertical).
 */
package com.quaberia.diy.theme.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.quaberia.diy.theme.preview.KeyboardLayout.Key
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.util.getScreenWidth
import kotlin.math.roundToInt

class PreviewKeyboardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Used only to stretch bgKeyBitmap onto each key; anti-aliasing smooths the scaled edges.
     */
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val keyboard = KeyboardLayout()

    private val bounds = Rect()

    private var hintPadding: Float = 0f
    private var hintVerticalPadding: Float = 0f
    private var letterRatio: Float = 0f
    private var labelRatio: Float = 0f
    private var hintLetterRatio: Float = 0f

    init {
        textPaint.setColor(Color.WHITE)
        textPaint.setTextAlign(Paint.Align.CENTER)

        hintPadding =
            resources.getDimensionPixelSize(R.dimen.key_hint_letter_padding).toFloat()
        hintVerticalPadding =
            resources.getDimensionPixelSize(R.dimen.key_hint_letter_vertical_padding)
                .toFloat()
        letterRatio =
            resources.getFraction(R.fraction.key_letter_ratio, 1, 1)
        labelRatio =
            resources.getFraction(R.fraction.key_label_ratio, 1, 1)
        hintLetterRatio =
            resources.getFraction(R.fraction.key_hint_letter_ratio, 1, 1)

        // Loaded once at construction with the full screen width, so the key geometry does not
        // follow later size changes.
        keyboard.load(
            context, R.xml.diy_qwerty,
            getScreenWidth(),
            resources.getDimensionPixelSize(R.dimen.diy_preview_keyboard_height)
        )
    }

    private fun drawIcon(
        canvas: Canvas,
        icon: Drawable,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ) {
        // The icon's bounds start at 0,0, so the canvas is shifted to x,y and shifted back
        // afterwards; leaving out the reverse translate would offset every later key.
        canvas.translate(x.toFloat(), y.toFloat())
        icon.setBounds(0, 0, width, height)
        icon.draw(canvas)
        canvas.translate(-x.toFloat(), -y.toFloat())
    }

    private fun drawHint(canvas: Canvas, key: Key) {
        val hintText = key.popupText

        if (hintText.isEmpty()) return

        // Hint size scales with the key's vertical extent, so taller keys get larger hints.
        textPaint.setTextSize(
            key.top * hintLetterRatio
        )
        textPaint.color = Color.WHITE
        textPaint.typeface = Typeface.DEFAULT_BOLD

        // The width of "8" acts as a minimum column width, so narrow hints such as "." sit in the
        // same spot as digits.
        val marker = textWidth("8", textPaint)
        val hintWidth = textWidth(hintText, textPaint)

        val x = key.left - hintPadding - Math.max(marker, hintWidth) / 2f
        // With a baseline of -ascent the glyph tops would touch the key origin; subtracting the
        // padding lifts them, e.g. ascent -20 and padding 4 give a baseline of 16.
        val y = -textPaint.ascent() - hintVerticalPadding

        canvas.drawText(hintText, 0, hintText.length, x, y, textPaint)
        textPaint.setXfermode(null)
    }

    /**
     * When null, keys get no background, and only labels, hints and icons are drawn.
     */
    var bgKeyBitmap: Bitmap? = null
    private val bgPadding = Rect()

    private val scale = 1f

    private val srcRect = Rect()
    private val dstRect = Rect()

    private fun drawKeyIcon(canvas: Canvas, key: Key, icon: Drawable?) {
        if (icon == null) return

        // the space key shows no icon
        if (key.code == 32) return

        val iw = icon.intrinsicWidth
        val ih = icon.intrinsicHeight

        if (iw <= 0 || ih <= 0) return

        val kx = key.left
        val ky = key.top

        val ratio = iw.toFloat() / ih
        var w = iw * scale
        var h = ih * scale

        // Fits the icon inside the key while keeping its aspect ratio: a 48x24 icon on a 40x30 key
        // becomes 40x20 in this step, and the next check leaves it alone because 20 fits in 30.
        if (kx.toFloat() < w) {
            h = kx.toFloat() / ratio
            w = kx.toFloat()
        }

        if (ky.toFloat() < h) {
            w = ky.toFloat() * ratio
            h = ky.toFloat()
        }

        val bounds = icon.bounds
        val width = Math.round(w)
        val height = Math.round(h)

        if (w != bounds.right.toFloat() || h != bounds.bottom.toFloat()) {
            icon.setBounds(0, 0, width, height)
        }

        // Centers the fitted icon in the key; for the 40x20 icon on a 40x30 key the offsets are 0
        // and 5.
        drawIcon(
            canvas,
            icon,
            ((kx - width) / 2f).roundToInt(),
            ((ky - height) / 2f).roundToInt(),
            width,
            height
        )
    }

    private fun drawKey(canvas: Canvas, keyContent: Key?) {
        if (keyContent == null) return

        val x = (keyContent.centerX + getPaddingStart()).toFloat()
        val y = (keyContent.centerY + getPaddingTop()).toFloat()

        // Moves the origin to the key's center plus the view padding; the background and content
        // are drawn relative to this origin.
        canvas.translate(x, y)

        // The background is drawn before the content so that labels and icons stay on top.
        drawKeyBackground(canvas, keyContent)
        drawKeyContent(canvas, keyContent)

        canvas.translate(-x, -y)
    }

    private fun drawKeyBackground(canvas: Canvas, key: Key) {
        val bitmap = bgKeyBitmap ?: return

        // The bitmap is stretched over the key extent, widened by bgPadding on each side, and then
        // shifted up and left by the leading padding.
        val kw = (key.left + bgPadding.left + bgPadding.right)
        val kh = (key.top + bgPadding.top + bgPadding.bottom)

        srcRect.set(0, 0, bitmap.width, bitmap.height)
        dstRect.set(0, 0, kw, kh)

        val x = -bgPadding.left.toFloat()
        val y = -bgPadding.top.toFloat()

        canvas.translate(x, y)

        canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint)

        canvas.translate(-x, -y)
    }

    private fun drawKeyContent(canvas: Canvas, key: Key) {
        drawLabel(canvas, key)

        drawHint(canvas, key)

        drawKeyIcon(canvas, key, getIconDrawable(key))
    }

    private fun drawKeys(canvas: Canvas) {
        keyboard.keys.forEach {
            drawKey(canvas, it)
        }
    }

    private fun drawLabel(canvas: Canvas, key: Key) {
        val label = key.label

        if (label.isEmpty()) return

        // Counts code points rather than chars, so a single emoji made of a surrogate pair still
        // gets the larger letterRatio.
        val ratio = if (label.codePointCount(0, label.length) == 1)
            letterRatio
        else
            labelRatio

        val spaceKey = key.code == 32

        textPaint.setTextSize(
            key.top * ratio
        )

        when (spaceKey) {
            true -> {
                // The text Paint is shared, so assigning the color again restores full alpha after
                // the half-transparent space key.
                textPaint.color = Color.WHITE
                textPaint.alpha = 128
            }

            false -> textPaint.color = Color.WHITE
        }

        when (spaceKey) {
            true -> textPaint.typeface = Typeface.DEFAULT
            false -> textPaint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        val x = key.left / 2f
        // Centers the height of "M" vertically: with key.top 100 and an "M" height of 40, the
        // baseline is at 70 and the glyph spans 30 to 70.
        val y = (key.top + textHeight("M", textPaint)) / 2f

        canvas.drawText(label, 0, label.length, x, y, textPaint)
        textPaint.setXfermode(null)
    }

    private fun getIconDrawable(key: Key): Drawable? {
        // Maps the key's hintText name to a drawable; any other name gives null, and then no icon
        // is drawn.
        return when (key.hintText) {
            "sym_keyboard_delete" -> {
                ContextCompat.getDrawable(context, R.drawable.sym_keyboard_delete_purple)
            }

            "sym_keyboard_return" -> {
                ContextCompat.getDrawable(context, R.drawable.sym_keyboard_return_purple)
            }

            "sym_keyboard_shift" -> {
                ContextCompat.getDrawable(context, R.drawable.sym_keyboard_shift_locked_purple)
            }

            "sym_keyboard_smiley" -> {
                ContextCompat.getDrawable(context, R.drawable.sym_keyboard_smiley_purple)
            }

            else -> null
        }
    }

    /**
     * Scratch rectangle shared by textHeight and textWidth; each call overwrites the previous
     * result.
     */
    private val textBounds = Rect()

    private fun textHeight(text: String, paint: Paint): Float {
        if (text.isEmpty()) return 0f

        paint.getTextBounds(text, 0, text.length, textBounds)

        return textBounds.height().toFloat()
    }

    private fun textWidth(text: String, paint: Paint): Float {
        if (text.isEmpty()) return 0f

        paint.getTextBounds(text, 0, text.length, textBounds)

        return textBounds.width().toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawKeys(canvas)
    }

    /**
     * Keeps the width the parent offers but always takes its height from the loaded layout,
     * whatever the height spec says.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val ww = MeasureSpec.getSize(widthMeasureSpec)
        val hw = MeasureSpec.getMode(widthMeasureSpec)

        val wh = MeasureSpec.getSize(heightMeasureSpec)
        val hh = MeasureSpec.getMode(heightMeasureSpec)

        setMeasuredDimension(
            ww,
            keyboard.totalHeight
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bounds.set(0, 0, w, h)
    }

    companion object {

    }

}
