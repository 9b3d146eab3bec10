/*
 * Wraps a ViewPager2 in a FrameLayout and adds timed auto-advance, wrap-around paging, animated
 * page changes and detection of swipes past the first or last page. setAdapter attaches the
 * adapter and jumps to startPosition. LoopTask then reposts itself every loopTime and moves the
 * pager one page forward. Touches pause and resume that timer, and lifecycle callbacks start, stop
 * or tear it down. The page-change callback converts raw pager positions through PageIndexHelper
 * before reporting them, and in infinite mode it jumps back from the two edge positions once
 * scrolling goes idle. onInterceptTouchEvent records scrolledLimitState, and onPageSelected reads
 * it to fire onScrollLimitListener.
 */
package com.bralerix.app.view.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.bralerix.app.view.banner.transformer.AlphaPageTransformer
import com.bralerix.app.view.banner.transformer.ScaleInTransformer
import com.bralerix.app.view.banner.util.BannerLifecycleAdapter
import com.bralerix.app.view.banner.util.BannerLifecycleObserver
import com.synovik.inputmethod.R
import util.PageIndexHelper
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import util.callback.OnPageChangeListener
import util.callback.StateListener

/**
 * T and BA tie the view to one BannerAdapter type, so setAdapter accepts only that adapter.
 */
class BannerView<T, BA : BannerAdapter<T, *>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BannerLifecycleObserver {

    companion object {
        private const val TAG = "BannerView"
        const val INVALID_VALUE = -1

        /**
         * scrolledLimitState takes one of these three values: onInterceptTouchEvent writes it on
         * each gesture and onPageSelected reads it.
         */
        const val SCROLL_LIMIT_NONE = 0 //没有滑动到边界
        const val SCROLL_LIMIT_PRE = 1 //滑动到第一图边界
        const val SCROLL_LIMIT_NEXT = 2 //滑动到最后一图边界
    }

    val viewPager2: ViewPager2
    private var adapter: BA? = null
    private val pageChangeCallback: BannerOnPageChangeCallback
    private var mOnPageChangeListener: OnPageChangeListener? = null

    /**
     * Padding taken from XML attributes; selectCurrentItem subtracts it twice from the container
     * size to get one page's scroll length.
     */
    private var recyclerPadding = 0

    private val interpolator = AccelerateDecelerateInterpolator()

    /**
     * Kept as a field so onStop and onDestroy can cancel an animated page change that is still
     * running.
     */
    private var setAnimator: ValueAnimator? = null

    /**
     * When false, onInterceptTouchEvent skips all of its tracking, so the parent may take over
     * gestures and no scroll-limit state is recorded.
     */
    var isIntercept = true
    private var scrolledLimitState = SCROLL_LIMIT_NONE

    private val compositePageTransformer = CompositePageTransformer()

    private var onScrollLimitListener: StateListener? = null

    private var isViewPager2Drag = false

    /**
     * Only this one LoopTask instance is posted and removed, so removeCallbacks in stop() can find
     * it.
     */
    private val loopTask = LoopTask(this)
    var loopTime: Long = 4000L
    private var isAutoLoop = autoLoopEnabled
    private var isInfiniteLoop = true

    private var startPosition = 1

    /**
     * Half the system slop, so a drag along the pager axis is claimed sooner than the platform
     * default would allow.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop / 2

    private var startX = 0f
    private var startY = 0f

    /**
     * The pager must be created and added before initTypedArray runs, because
     * setRecyclerViewPadding reads the pager's first child.
     */
    init {
        viewPager2 = ViewPager2(context, attrs)
        viewPager2.layoutParams = LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        viewPager2.offscreenPageLimit = 2
        pageChangeCallback = BannerOnPageChangeCallback()
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)
        viewPager2.setPageTransformer(compositePageTransformer)
        addView(viewPager2)

        //Custom properties
        initTypedArray(context, attrs)
    }

    /**
     * Reads attributes by index: 0 auto loop, 1 infinite loop, 2 loop time in ms, 3 page margin, 4
     * side padding.
     */
    private fun initTypedArray(context: Context, attributeSet: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.BannerView)

        this.loopTime = typedArray.getInt(2, 4000).toLong()
        this.isAutoLoop = typedArray.getBoolean(0, autoLoopEnabled)
        this.isInfiniteLoop = typedArray.getBoolean(1, true)

        // The default of -1 together with the > 0 check means a missing or zero dimension leaves
        // the padding untouched.
        if (typedArray.hasValue(4)) {
            recyclerPadding = typedArray.getDimensionPixelSize(4, -1)
            if (recyclerPadding > 0) {
                setRecyclerViewPadding(recyclerPadding)
            }
        }

        if (typedArray.hasValue(3)) {
            val pageMargin = typedArray.getDimensionPixelSize(3, -1)
            if (pageMargin > 0) {
                addPageTransformer(MarginPageTransformer(pageMargin))
            }
        }

        typedArray.recycle()

        // Runs after the flags are read, so that disabling infinite loop in XML also turns off
        // auto loop.
        setInfiniteLoop()
    }

    fun setRecyclerViewPadding(itemPadding: Int) {
        setRecyclerViewPadding(itemPadding, itemPadding)
    }

    /**
     * ViewPager2's first child is its internal RecyclerView, and padding goes on the scroll axis.
     * With clipToPadding off, the neighbouring pages show inside that padding.
     */
    fun setRecyclerViewPadding(leftItemPadding: Int, rightItemPadding: Int) {
        val recyclerView = viewPager2.getChildAt(0)
        recyclerView as RecyclerView
        if (viewPager2.orientation == ViewPager2.ORIENTATION_VERTICAL) { //竖向的RecyclerView
            recyclerView.setPadding(
                viewPager2.paddingLeft,
                leftItemPadding,
                viewPager2.paddingRight,
                rightItemPadding
            )
        } else { //横向的
            recyclerView.setPadding(
                leftItemPadding,
                viewPager2.paddingTop,
                rightItemPadding,
                viewPager2.paddingBottom
            )
        }

        recyclerView.clipToPadding = false
    }

    /**
     * Auto loop needs wrap-around, so it is switched off with it. The start position becomes 0
     * because there is no leading edge page.
     */
    private fun setInfiniteLoop() {
        if (!isInfiniteLoop) {
            isAutoLoop = false
        }
        startPosition = if (isInfiniteLoop) startPosition else 0
    }

    fun addLifecycleObserver(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(BannerLifecycleAdapter(owner, this))
    }

    fun addOnPageChangeListener(listener: OnPageChangeListener) {
        mOnPageChangeListener = listener
    }

    fun addPageTransformer(transformer: ViewPager2.PageTransformer) {
        compositePageTransformer.addTransformer(transformer)
    }

    fun addOnScrollLimitListener(listener: StateListener) {
        onScrollLimitListener = listener
    }

    /**
     * Sees every event before interception, so a finger down always pauses the loop and lifting or
     * cancelling restarts its full delay.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (viewPager2.isUserInputEnabled) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    stop()
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                    start()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (viewPager2.isUserInputEnabled && isIntercept) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    scrolledLimitState = SCROLL_LIMIT_NONE
                    // Claims the gesture at once, so the parent cannot intercept before the slop
                    // test below decides the direction.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val y = event.y
                    val absXDiff = abs(x - startX)
                    val absYDiff = abs(y - startY)
                    val isHorizontal =
                        viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL

                    // Example: horizontal pager, touchSlop 8, dx 12, dy 5 gives a drag; dx 12, dy
                    // 15 does not, and the parent is allowed back in.
                    isViewPager2Drag = if (isHorizontal) {
                        absXDiff > touchSlop && absXDiff > absYDiff
                    } else {
                        absYDiff > touchSlop && absYDiff > absXDiff
                    }
                    parent.requestDisallowInterceptTouchEvent(isViewPager2Drag)
                    val handleIndex =
                        PageIndexHelper.getHandlePageIndex(isInfiniteLoop, currentItem, realCount)

                    // Dragging backward while on the first real page records PRE; onPageSelected
                    // then checks whether the pager wrapped to the last page.
                    if (isViewPager2Drag && handleIndex == 0) {
                        if (isHorizontal) {
                            if (x - startX > 0) {//滑动终点X大于起始X，且位于第一个页面时，预置滑动的状态
                                scrolledLimitState = SCROLL_LIMIT_PRE
                            }
                        } else {
                            if (y - startY > 0) {
                                scrolledLimitState = SCROLL_LIMIT_PRE
                            }
                        }
                    }

                    // The mirror case: dragging forward on the last real page records NEXT.
                    if (isViewPager2Drag && handleIndex == realCount - 1) {
                        if (isHorizontal) {
                            if (x - startX < 0) {
                                scrolledLimitState = SCROLL_LIMIT_NEXT
                            }

                        } else {
                            if (y - startY < 0) {
                                scrolledLimitState = SCROLL_LIMIT_NEXT
                            }
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)

                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The state above is only tracked; the intercept decision itself is left to FrameLayout.
        return super.onInterceptTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    fun destroy() {
        viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
        stop()
    }

    /**
     * Registers the observer before attaching the adapter, then jumps to startPosition without
     * animation so no scroll callbacks are reported for it.
     */
    fun setAdapter(bannerAdapter: BA) {
        adapter = bannerAdapter
        // inCreaseCount = 0 must run before the adapter is attached to the pager.
        if (!isInfiniteLoop) {
            adapter?.inCreaseCount = 0
        }
        adapter?.registerAdapterDataObserver(adapterDataObserver)
        viewPager2.adapter = adapter
        setCurrentItem(startPosition, false)
    }

    /**
     * Updates the loop mode and startPosition first, so that the setAdapter call below uses them.
     */
    fun setAdapter(adapter: BA, isInfiniteLoop: Boolean) {
        this.isInfiniteLoop = isInfiniteLoop
        setInfiniteLoop()
        setAdapter(adapter)
    }

    /**
     * Only full data changes are handled. One item or none stops the timer, and more items restart
     * it.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            if (itemCount <= 1) {
                stop()
            } else {
                start()
            }
        }
    }

    /**
     * Removing any pending task first keeps at most one LoopTask queued. Does nothing when auto
     * loop is off.
     */
    fun start() {
        if (isAutoLoop) {
            stop()
            postDelayed(loopTask, loopTime)
        }
    }

    fun stop() {
        if (isAutoLoop)
            removeCallbacks(loopTask)
    }

    fun setCurrentItem(position: Int) {
        setCurrentItem(position, true)
    }

    /**
     * Smooth moves go through the fake-drag animation. Any exception from either path is printed
     * and swallowed, so callers never see a failure.
     */
    fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        try {
            if (smoothScroll) {
                selectCurrentItem(position)
            } else {
                viewPager2.setCurrentItem(position, smoothScroll)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scrolls by a computed pixel distance rather than calling ViewPager2's own smooth scroll.
     * Example: width 1000, recyclerPadding 100, from item 3 to 4 gives (1000 - 200) * 1 = 800 px
     * over 650 ms.
     */
    private fun selectCurrentItem(item: Int) {
        val isHorizontal = viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL
        val containerSize = if (isHorizontal) width else height
        val dragDistance = (containerSize - recyclerPadding * 2) * (item - currentItem)
        val previousValue = Ref.IntRef()
        setAnimator = ValueAnimator.ofInt(0, dragDistance)
        setAnimator?.addUpdateListener {
            val currentValue = it.animatedValue as Int
            // fakeDragBy takes an increment, so each frame drags only by the change since the last
            // frame. The sign is flipped because a negative drag moves toward higher positions.
            val currentPxToDrag = (currentValue - previousValue.element).toFloat()
            viewPager2.fakeDragBy(-currentPxToDrag)
            previousValue.element = currentValue
        }
        setAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                viewPager2.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                viewPager2.endFakeDrag()
            }
        })
        setAnimator?.interpolator = interpolator
        setAnimator?.duration = 650
        setAnimator?.start()
    }

    /**
     * Raw pager position; in infinite mode this includes the edge positions that the callback
     * redirects.
     */
    val currentItem: Int
        get() = viewPager2.currentItem

    val itemCount: Int
        get() {
            return adapter?.itemCount ?: 0
        }

    /**
     * Count of real items as the adapter reports it, used for index conversion and edge checks;
     * itemCount is the pager's full count.
     */
    val realCount: Int
        get() = adapter?.realCount ?: 0

    override fun onStart(owner: LifecycleOwner) {
        start()
    }

    /**
     * Cancels any running page animation before unregistering the callback and stopping the timer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (setAnimator != null && setAnimator?.isRunning == true) {
            setAnimator?.cancel()
        }
        destroy()
    }

    override fun onStop(owner: LifecycleOwner) {
        if (setAnimator != null && setAnimator?.isRunning == true) {
            setAnimator?.cancel()
        }
        stop()
    }

    fun setPageChangeListener(listener: OnPageChangeListener?) {
        mOnPageChangeListener = listener
    }

    /**
     * Peeks only the next page. Example: rightItemWidth 60, pageMargin 20 gives right padding 80
     * and left padding 0.
     */
    fun setBannerFeedEffect(rightItemWidth: Int, pageMargin: Int) {
        if (pageMargin > 0) {
            addPageTransformer(MarginPageTransformer(pageMargin))
        }
        setRecyclerViewPadding(0, if (rightItemWidth > 0) rightItemWidth + pageMargin else 0)
    }

    /**
     * Each transformer is added to the composite, so calling this again stacks another margin,
     * scale or alpha transformer on top.
     */
    fun setBannerGalleryEffect(
        leftItemWidth: Int, rightItemWidth: Int, pageMargin: Int,
        scale: Float, isAlpha: Boolean = true,
    ) {
        if (pageMargin > 0) {
            addPageTransformer(MarginPageTransformer(pageMargin))
        }
        // Scale is applied only strictly between 0 and 1; other values skip ScaleInTransformer.
        if (scale < 1.0F && scale > 0.0F) {
            addPageTransformer(ScaleInTransformer(scale))
        }
        if (isAlpha) {
            addPageTransformer(AlphaPageTransformer())
        }
        setRecyclerViewPadding(if (leftItemWidth > 0) leftItemWidth + pageMargin else 0,
            if (rightItemWidth > 0) rightItemWidth + pageMargin else 0)
    }

    inner class BannerOnPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        private var isScrolled = false
        /**
         * Last position selected during a drag or settle, or -1 before any. The idle handler uses
         * it to detect landing on an edge position.
         */
        private var mTemp = -1

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val handleIndex = PageIndexHelper.getHandlePageIndex(isInfiniteLoop, position, realCount)
            mOnPageChangeListener?.onPageScrolled(handleIndex, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING, ViewPager2.SCROLL_STATE_SETTLING -> isScrolled = true

                ViewPager2.SCROLL_STATE_IDLE -> {
                    isScrolled = false
                    // Example with realCount 3 and itemCount 5: settling on 0 jumps to 3 without
                    // animation, and settling on 4 jumps to 1, so the user never stays on an edge
                    // position.
                    if (mTemp != -1 && isInfiniteLoop) {
                        if (mTemp == 0) {
                            setCurrentItem(realCount, false)
                        } else if (mTemp == itemCount - 1) {
                            setCurrentItem(1, false)
                        }
                    }
                }
            }
            mOnPageChangeListener?.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            // Only selections that arrive while dragging or settling are reported. Programmatic
            // jumps made while idle are not passed on.
            if (isScrolled) {
                mTemp = position
                val handleIndex =
                    PageIndexHelper.getHandlePageIndex(
                        isInfiniteLoop,
                        position,
                        realCount
                    )
                mOnPageChangeListener?.onPageSelected(handleIndex)

                // PRE plus landing on the last index means the user wrapped backward from the
                // first page, so onHide fires. NEXT plus landing on 0 means a forward wrap, so
                // onShow fires.
                when (scrolledLimitState) {
                    SCROLL_LIMIT_PRE -> {
                        if (handleIndex == (realCount - 1)) {
                            onScrollLimitListener?.onHide()
                        }
                    }
                    SCROLL_LIMIT_NEXT -> {
                        if (handleIndex == 0) {
                            onScrollLimitListener?.onShow()
                        }
                    }
                }
            }
        }
    }


    /**
     * Holds the banner weakly, so a queued post does not keep a discarded view alive.
     */
    inner class LoopTask(bannerView: BannerView<T, BA>) : Runnable {
        private val bannerRef: WeakReference<BannerView<T, BA>> = WeakReference(bannerView)

        override fun run() {
            bannerRef.get()?.let {
                if (it.isAutoLoop) {
                    val count = it.itemCount
                    // Guards the modulo below against zero. Example with count 5: position 4
                    // advances to (4 + 1) % 5 = 0.
                    if (count == 0) return
                    val newPosition = (it.currentItem + 1) % count
                    it.setCurrentItem(newPosition)
                    // Reposts itself after each smooth move. The chain ends when stop() removes it
                    // or isAutoLoop is false.
                    it.postDelayed(it.loopTask, it.loopTime)
                }
            }
        }
    }
}
