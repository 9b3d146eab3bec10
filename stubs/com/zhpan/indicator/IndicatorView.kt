// Stand-in for the BannerViewPager library's IndicatorView (a row of slider marks, the current one
// in its own colour); the library can't be had here.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var pageSize = 0
    private var current = 0
    private var normalColor = 0xFFDDDDDD.toInt()
    private var checkedColor = 0xFF888888.toInt()
    private var normalWidth = 20
    private var checkedWidth = 20
    private var sliderHeight = 10
    private var gap = 20

    fun setSliderColor(normal: Int, checked: Int) = apply { normalColor = normal; checkedColor = checked }

    fun setSliderWidth(normal: Int, checked: Int) = apply { normalWidth = normal; checkedWidth = checked }

    fun setSliderHeight(height: Int) = apply { sliderHeight = height }

    fun setSliderGap(gap: Int) = apply { this.gap = gap }

    fun setPageSize(size: Int) {
        pageSize = size
        requestLayout()
        invalidate()
    }

    fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageSize == 0) 0 else (pageSize - 1) * (normalWidth + gap) + checkedWidth
        setMeasuredDimension(width + paddingLeft + paddingRight, sliderHeight + paddingTop + paddingBottom)
    }

    /**
     * Every mark is drawn as a round rect, and the checked one moves only when a page is selected,
     * unlike the library's IndicatorView, which also draws circles or dashes and slides between
     * pages.
     */
    override fun onDraw(canvas: Canvas) {
        var left = paddingLeft.toFloat()
        val radius = sliderHeight / 2f
        for (i in 0 until pageSize) {
            val width = if (i == current) checkedWidth else normalWidth
            paint.color = if (i == current) checkedColor else normalColor
            rect.set(left, paddingTop.toFloat(), left + width, paddingTop + sliderHeight.toFloat())
            canvas.drawRoundRect(rect, radius, radius, paint)
            left += width + gap
        }
    }
}
