package com.bralerix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of dots, one per page, the current page's dot filled darker. */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var pageCount = 0
        private set
    var currentPage = 0
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3f * resources.displayMetrics.density
    private val gap = 8f * resources.displayMetrics.density

    fun setPageIndicators(count: Int) {
        pageCount = count.coerceAtLeast(0)
        currentPage = currentPage.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
        requestLayout()
        invalidate()
    }

    fun setCurrentPage(page: Int) {
        currentPage = page.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (pageCount * radius * 2 + (pageCount - 1).coerceAtLeast(0) * gap).toInt() + paddingLeft + paddingRight
        val height = (radius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = pageCount * radius * 2 + (pageCount - 1).coerceAtLeast(0) * gap
        var x = (width - total) / 2f + radius
        val y = height / 2f
        for (i in 0 until pageCount) {
            paint.color = if (i == currentPage) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x, y, radius, paint)
            x += radius * 2 + gap
        }
    }
}
