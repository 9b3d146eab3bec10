/*
 * A FrameLayout overlay that shows a loading view or an error group with a retry button, and hides
 * itself whenever neither is shown. Styled attributes give the starting state, the empty image,
 * the error text style and whether background colours are applied. Each visibility setter updates
 * its own child, then the background, then the view's overall visibility.
 */
package com.bralerix.app.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.util.spToPx
import com.synovik.inputmethod.R.styleable
import com.synovik.inputmethod.databinding.LayoutStatusPageBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * 加载与错误状态页
 */
class StatusPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: LayoutStatusPageBinding = LayoutStatusPageBinding.inflate(LayoutInflater.from(context), this, true)
    var retryListener: (() -> Unit)? = null

    var loadingVisible: Boolean = false
        set(value) {
            field = value
            binding.loadingView.isVisible = field
            // Loading always passes hasShowError as false, so when colours are enabled the
            // background turns transparent whether loading is shown or hidden.
            updateBackground(false, field)
            updateVisibility()
        }

    var errorText: CharSequence = ""
        set(value) {
            field = value
            binding.errorTV.text = value
        }

    var errorVisible: Boolean = false
        set(value) {
            field = value
            binding.errorGroup.isVisible = field
            // Showing the error paints the page background colour, and hiding it returns the
            // background to transparent.
            updateBackground(true, field)
            updateVisibility()
        }

    // 0: 加载中, 1: 出错
    private var state: Int = -1
        set(value) {
            field = value
            // Any value other than 0 or 1, such as the default -1, is only stored. No flag is set,
            // and the other flag is never cleared.
            when (value) {
                1 -> {
                    errorVisible = true
                }

                0 -> {
                    loadingVisible = true
                }
            }
        }

    private var colorEnabled: Boolean = false

    @ColorInt
    private var transparentColor: Int = Color.WHITE

    @ColorInt
    private var pageBackgroundColor: Int = Color.WHITE

    private fun updateBackground(hasShowError: Boolean, isVisible: Boolean) {
        if (!colorEnabled) return
        if (hasShowError) {
            if (isVisible) {
                setBackgroundColor(pageBackgroundColor)
            } else {
                setBackgroundColor(transparentColor)
            }
        } else {
            setBackgroundColor(transparentColor)
        }
    }

    private fun updateVisibility() {
        // Example: loading false and error true gives v as false, so the view stays visible. Only
        // both flags false hides it.
        val v = !loadingVisible && !errorVisible
        isVisible = !v
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, styleable.StatusPageView)
        // The state is read before colorEnabled is assigned, so this first flag change skips
        // updateBackground and keeps the default background.
        state = array.getInt(5, -1)
        if (array.hasValue(1)) {
            val drawable = array.getDrawable(1)
            binding.ivEmpty.setImageDrawable(drawable)
        }
        // Text colour and size are read only when text is given, and are otherwise ignored.
        if (array.hasValue(2)) {
            val text = array.getString(2)
            val textColor = array.getColor(3, Color.WHITE)
            // The 14sp default is converted to pixels and then applied with COMPLEX_UNIT_PX, so it
            // is not scaled a second time.
            val textSize = array.getDimensionPixelSize(4, 14.spToPx().toInt())

            binding.errorTV.apply {
                setText(text)
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
        }
        colorEnabled = array.getBoolean(0, false)

        array.recycle()
        binding.retryBtn.setOnClickListener {
            // The listener is looked up at click time, so one assigned later through retryListener
            // or onRetry still fires.
            retryListener?.invoke()
        }
    }

    init {
        initAttrs(context, attrs)
        // When colours are disabled, both fields stay white, but updateBackground returns before
        // it reads them.
        if (colorEnabled) {
            transparentColor = ContextCompat.getColor(context, R.color.transparent)
            pageBackgroundColor = ContextCompat.getColor(context, R.color.bg_common_page_color)
        }
    }

    // The setter forms the pages call (JVM names apart from the properties' own setters).
    @JvmName("showLoading")
    fun setLoadingVisible(visible: Boolean) {
        loadingVisible = visible
    }

    @JvmName("showError")
    fun setErrorVisible(visible: Boolean) {
        errorVisible = visible
    }

    @JvmName("onRetry")
    fun setRetryListener(listener: () -> Unit) {
        retryListener = listener
    }

    companion object

}
