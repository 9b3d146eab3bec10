/*
 * A CardView that styles an ad slot from its XML attributes, reading the mode and background color
 * once at construction and applying them through setContainMode. Standard mode shows a flat,
 * square, transparent card; any other mode value is treated as normal, which uses the default
 * corner radius and a background color.
 */
package com.bralerix.app.ad

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.synovik.inputmethod.R.styleable
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * 广告View容器，根据模式处理广告的圆角与背景色。
 *
 */
class AdContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {
    // 容器模式：MODE_NORMAL 或 MODE_STANDARD
    private var mode = 0

    // 通常状态的圆角弧度，单位px
    private var normalRadius = 0f

    // 通常状态的背景色
    @ColorInt
    private var normalColor = 0

    init {
        val attributes = context.obtainStyledAttributes(
            attrs, styleable.AdContainerView, 0, 0
        )
        mode = attributes.getInt(styleable.AdContainerView_adcv_mode, MODE_NORMAL)
        // A value of -1 marks an unset color; because -1 is also opaque white, a white set in XML
        // is likewise replaced by the default in normal mode.
        normalColor = attributes.getColor(styleable.AdContainerView_adcv_normal_background_color, -1)
        attributes.recycle()
        normalRadius = getResources().getDimensionPixelSize(
            R.dimen.ad_container_default_radius
        ).toFloat()

        // 常态模式未指定背景色时使用默认背景色
        if (mode == MODE_NORMAL && normalColor == -1) {
            normalColor = ContextCompat.getColor(context, R.color.ad_container_normal_bg_color)
        }
        setContainMode()
    }

    private fun setContainMode() {
        if (mode == MODE_STANDARD) {
            // ---->标准模式
            // 无圆角，背景全透明
            radius = 0f
            // Elevation is cleared in both modes, so the card draws no shadow around the ad.
            elevation = 0f
            maxCardElevation = 0f
            setCardBackgroundColor(Color.TRANSPARENT)
        } else {
            // ---->常态模式
            // 圆角+常态背景色
            radius = normalRadius
            elevation = 0f
            maxCardElevation = 0f
            setCardBackgroundColor(normalColor)
        }
    }

    companion object {
        const val MODE_NORMAL = 0
        const val MODE_STANDARD = 1
    }
}
