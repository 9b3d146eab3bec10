/*
 * Builds a centered LinearLayout holding one image view and one text view, both configured from
 * CenterTextLayout XML attributes when it is constructed. readAttributes sets the orientation,
 * configures the image and then the text, adds both in an order picked by drawableGravity, and
 * only then applies the visibility flags. The visibility step needs the image's layout params to
 * exist already. After construction, the public setters change the text, either view's visibility,
 * or the image background.
 */
package com.bralerix.app.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.util.ui.DimensionUtils.dpToPx
import app.util.ui.DimensionUtils.spToPx
import com.synovik.inputmethod.R

/**
 * 支持上字下字
 * 支持左图片右字
 * 支持左字右图片
 */
class CenterTextLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * drawableLocation keeps the drawableGravity value so updateImageMargin can tell whether the
     * image sits before the text with an end margin (value 0).
     */
    private var drawableVisible = false   // 显示图片
    private var textVisible = false   // 显示字
    private var drawableLocation = 0

    private lateinit var textView: AppCompatTextView
    private lateinit var imageView: AppCompatImageView
    /**
     * Only this setter writes the field; setCenterText changes the text view without updating
     * content.
     */
    var content: CharSequence = ""
        set(value) {
            field = value
            textView.text = field
        }

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CenterTextLayout)
        // An orientation value of 1 gives a vertical layout; any other value gives a horizontal
        // one.
        val orientation = attributes.getInt(R.styleable.CenterTextLayout_orientation, 0)
        setOrientation(if (orientation == 1) VERTICAL else HORIZONTAL)
        setGravity(Gravity.CENTER)
        val imageGravity = attributes.getInt(R.styleable.CenterTextLayout_drawableGravity, 0)
        // init imageview properties
        imageView = AppCompatImageView(context)
        // imageView must be assigned before this call, because configureImageView writes its
        // layout params and color filter.
        configureImageView(attributes, imageGravity)
        // init textview properties
        textView = AppCompatTextView(context)
        configureTextView(attributes)
        // With gravity 1 or 0/default the image comes first. With 2 or 3 the text comes first.
        // This matches the margin side chosen in configureImageView.
        when (imageGravity) {
            1 -> {
                addView(imageView)
                addView(textView)
            }
            2 -> {
                addView(textView)
                addView(imageView)
            }
            3 -> {
                addView(textView)
                addView(imageView)
            }
            else -> {
                addView(imageView)
                addView(textView)
            }
        }
        // Runs after both views are added. setDrawableVisible reads imageView's layout params as
        // MarginLayoutParams, which configureImageView has already set.
        setDrawableVisible(attributes.getBoolean(R.styleable.CenterTextLayout_drawableVisible, true))
        setTextViewVisible(attributes.getBoolean(R.styleable.CenterTextLayout_textVisible, true))
        attributes.recycle()
    }

    private fun configureImageView(attributes: TypedArray, drawableLocation: Int) {
        val imageWidth = attributes.getDimensionPixelSize(R.styleable.CenterTextLayout_drawableWidth, defaultImageSize)
        val imageHeight = attributes.getDimensionPixelSize(R.styleable.CenterTextLayout_drawableHeight, defaultImageSize)
        val drawable = attributes.getDrawable(R.styleable.CenterTextLayout_drawableSrc)
        val drawableMargin = attributes.getDimensionPixelSize(R.styleable.CenterTextLayout_drawableMargin, 0)
        val colorTint = attributes.getColor(R.styleable.CenterTextLayout_drawableTint, 0)
        // The default is -1, so only a positive value overrides bottomMargin. With gravity 1,
        // drawableMargin 4px and drawableBottomMargin 8px, the final bottom margin is 8px.
        val drawableBottomMargin = attributes.getDimensionPixelSize(R.styleable.CenterTextLayout_drawableBottomMargin, -1)
        val params = LayoutParams(imageWidth, imageHeight)
        this.drawableLocation = drawableLocation
        // The margin goes on the side facing the text: bottom for 1 (image above), start for 2
        // (image after), top for 3 (image below), end otherwise (image before).
        when (drawableLocation) {
            1 -> {
                params.bottomMargin = drawableMargin
            }
            2 -> {
                params.setMarginStart(drawableMargin)
            }
            3 -> {
                params.topMargin = drawableMargin
            }
            else -> {
                params.setMarginEnd(drawableMargin)
            }
        }
        if (drawableBottomMargin > 0) {
            params.bottomMargin = drawableBottomMargin
        }
        // A tint of 0 counts as "no tint", so a fully transparent tint color cannot be applied.
        if (colorTint != 0) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            imageView.setColorFilter(PorterDuffColorFilter(colorTint, PorterDuff.Mode.SRC_IN))
            // mutate gives this drawable its own state, so the filter does not spread to other
            // users of the same resource. The filter goes on the drawable as well as the view
            // because the drawable is used as the background.
            drawable?.mutate()?.colorFilter = PorterDuffColorFilter(colorTint, PorterDuff.Mode.SRC_IN)
        }
        params.gravity = Gravity.CENTER
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The drawable is set as the background, so it is sized to the view's bounds.
        imageView.background = drawable
    }

    private fun configureTextView(attributes: TypedArray) {
        val content = attributes.getText(R.styleable.CenterTextLayout_textSrc)
        val textWidth = attributes.getInt(R.styleable.CenterTextLayout_textWidth, 0)   // 1: match parent, otherwise wrap content
        val textColor = attributes.getColor(R.styleable.CenterTextLayout_textColor, Color.WHITE)
        val textSize = attributes.getDimensionPixelSize(R.styleable.CenterTextLayout_textSize, defaultTextSize)
        val textBottomMargin = attributes.getDimensionPixelSize(R.styleable.CenterTextLayout_textBottomMargin, -1)
        val textFontFamily = attributes.getInt(R.styleable.CenterTextLayout_textFontFamily, 0)
        val textGravity = attributes.getInt(R.styleable.CenterTextLayout_textGravity, 0)
        // The default -1 leaves line count unlimited. A positive value caps the lines and ends
        // truncated text with an ellipsis.
        val textMaxLine = attributes.getInt(R.styleable.CenterTextLayout_textMaxLine, -1)
        val textStyle = attributes.getInt(R.styleable.CenterTextLayout_textStyle, Typeface.NORMAL)
        val params = if (textWidth == 1) {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        params.gravity = Gravity.CENTER
        if (textBottomMargin > 0) {
            params.bottomMargin = textBottomMargin
        }
        textView.layoutParams = params
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        textView.setTextColor(textColor)
        textView.text = content
        textView.gravity = when (textGravity) {
            1 -> Gravity.START
            2 -> Gravity.END
            else -> Gravity.CENTER
        }
        // A textFontFamily of 1 selects the medium sans-serif family. Anything else uses plain
        // sans-serif. Both keep textStyle.
        if (textFontFamily == 1) {
            textView.typeface = Typeface.create("sans-serif-medium", textStyle)
        } else {
            textView.setTypeface(Typeface.SANS_SERIF, textStyle)
        }
        if (textMaxLine > 0) {
            textView.maxLines = textMaxLine
            textView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Only when the image is not visible and sits before the text (location 0) does this drop the
     * end margin. That stops the gone image from leaving a gap before the text. Other locations
     * keep their margins.
     */
    private fun updateImageMargin() {
        val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
        if (imageView.visibility != View.VISIBLE && drawableLocation == 0) {
            layoutParams.setMarginEnd(0)
            imageView.layoutParams = layoutParams
        }
    }

    /**
     * Returns silently if textView has not been assigned yet.
     */
    fun setCenterText(text: String) {
        if (!this::textView.isInitialized) {
            return
        }
        textView.text = text
    }

    /**
     * GONE rather than INVISIBLE, so a hidden image takes no space in the layout.
     */
    fun setDrawableVisible(visible: Boolean) {
        this.drawableVisible = visible
        imageView.visibility = if (this.drawableVisible) View.VISIBLE else View.GONE
        updateImageMargin()
    }

    fun setTextViewVisible(visible: Boolean) {
        textVisible = visible
        textView.visibility = if (textVisible) View.VISIBLE else View.GONE
    }

    /**
     * This replaces the background set from drawableSrc. The new drawable does not get the tint
     * filter applied in configureImageView.
     */
    fun setImageBackground(@DrawableRes resId: Int) {
        imageView.setBackgroundResource(resId)
    }

    companion object {
        /**
         * The defaults are 20dp for the image and 14sp for text, converted to pixels once when the
         * companion object loads.
         */
        private val defaultImageSize = dpToPx(20).toInt()
        private val defaultTextSize = spToPx(14).toInt()
    }
}
