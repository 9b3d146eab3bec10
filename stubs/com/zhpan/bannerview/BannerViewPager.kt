// Stand-in for the BannerViewPager library's banner (the pages of a BaseBannerAdapter in a
// ViewPager2, the side pages revealed and scaled, with an IndicatorView); the library can't be had
// here. It neither loops nor plays by itself.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.IndicatorView
import kotlin.math.abs

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val pager = ViewPager2(context)
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var indicator: IndicatorView? = null
    private var pageClickListener: OnPageClickListener? = null
    private var sliderGap = 20
    private var sliderHeight = 10
    private var sliderNormalWidth = 20
    private var sliderCheckedWidth = 20
    private var sliderNormalColor = 0xFFDDDDDD.toInt()
    private var sliderCheckedColor = 0xFF888888.toInt()
    private var pageMargin = 0
    private var revealLeft = 0
    private var revealRight = 0
    private var sideScale = 1f

    init {
        addView(pager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // A tap on a page reports that page's position.
        (pager.getChildAt(0) as RecyclerView).addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.setOnClickListener {
                        val position = (pager.getChildAt(0) as RecyclerView).getChildAdapterPosition(it)
                        if (position != RecyclerView.NO_POSITION) pageClickListener?.onPageClick(it, position)
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) = view.setOnClickListener(null)
            })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.onPageSelected(position)
            }
        })
    }

    val currentItem: Int
        get() = pager.currentItem

    fun setCurrentItem(item: Int, smoothScroll: Boolean) = pager.setCurrentItem(item, smoothScroll)

    fun setIndicatorSliderGap(gap: Int) = apply { sliderGap = gap }

    /** Only the library's plain slide mode is drawn. */
    fun setIndicatorSlideMode(mode: Int) = this

    /** Only the library's round-rect marks are drawn. */
    fun setIndicatorStyle(style: Int) = this

    fun setIndicatorView(view: IndicatorView) = apply { indicator = view }

    fun setIndicatorSliderColor(normalColor: Int, checkedColor: Int) = apply {
        sliderNormalColor = normalColor
        sliderCheckedColor = checkedColor
    }

    fun setIndicatorHeight(height: Int) = apply { sliderHeight = height }

    fun setIndicatorSliderWidth(normalWidth: Int, checkedWidth: Int) = apply {
        sliderNormalWidth = normalWidth
        sliderCheckedWidth = checkedWidth
    }

    fun setPageMargin(margin: Int) = apply { pageMargin = margin }

    /** Page changes scroll at ViewPager2's own speed. */
    fun setScrollDuration(duration: Int) = this

    fun setRevealWidth(left: Int, right: Int) = apply {
        revealLeft = left
        revealRight = right
    }

    /** Side pages are drawn at [scale] of their size (any style but the plain one). */
    fun setPageStyle(style: Int, scale: Float) = apply { sideScale = if (style == 0) 1f else scale }

    /** The banner never plays by itself, so it has nothing to stop with the lifecycle. */
    fun setLifecycleRegistry(lifecycle: Lifecycle) = this

    /** Pages keep their own corners. */
    fun setRoundCorner(radius: Int) = this

    /** The banner never loops. */
    fun setCanLoop(canLoop: Boolean) = this

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) = apply {
        pager.registerOnPageChangeCallback(callback)
    }

    fun setOnPageClickListener(listener: OnPageClickListener) = apply { pageClickListener = listener }

    fun setAdapter(adapter: BaseBannerAdapter<T>) = apply {
        bannerAdapter = adapter
        pager.adapter = adapter
    }

    /** Shows [data] as the banner's pages, from the first. */
    fun create(data: List<T>) {
        val adapter = bannerAdapter ?: return
        applyPageLook()
        adapter.setData(data)
        indicator?.apply {
            setSliderGap(sliderGap).setSliderHeight(sliderHeight)
                .setSliderWidth(sliderNormalWidth, sliderCheckedWidth)
                .setSliderColor(sliderNormalColor, sliderCheckedColor)
            setPageSize(data.size)
            onPageSelected(pager.currentItem)
        }
    }

    private fun applyPageLook() {
        (pager.getChildAt(0) as? RecyclerView)?.apply {
            setPadding(revealLeft + pageMargin, 0, revealRight + pageMargin, 0)
            clipToPadding = false
        }
        pager.offscreenPageLimit = 1
        pager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(pageMargin))
            addTransformer { page, position ->
                val scale = 1f - (1f - sideScale) * abs(position).coerceAtMost(1f)
                page.scaleX = scale
                page.scaleY = scale
            }
        })
    }
}
