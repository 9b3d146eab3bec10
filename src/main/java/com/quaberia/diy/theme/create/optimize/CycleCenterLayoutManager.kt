/*
 * Extends LinearLayoutManager so children shrink with their distance from the list's horizontal
 * centre, and smooth scrolls settle the target in the middle. Each call to scrollHorizontallyBy
 * and each completed layout rescales the attached children. onLayoutChildren also issues a
 * zero-distance horizontal scroll so scaling runs right after layout. smoothScrollToPosition swaps
 * in a scroller whose offset lines up the child's centre with the box's centre.
 */
package com.quaberia.diy.theme.create.optimize

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig

/**
 * 居中放大缩小的布局管理器
 */
class CycleCenterLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private val mShrinkAmount = 0.15f  // 收缩值，取值范围0到1，值为0表示不收缩
    private val mShrinkDistance = 0.75f // 收缩范围，取值范围0到1，表示收缩范围占控件中心点到左右两边距离的比例

    /**
     * 放大居中
     *
     */
    private fun scaleChild() {
        val midpoint = width / 2f
        val d0 = mShrinkDistance * midpoint  //   最大缩小距离
        val s0 = 1.0f - mShrinkAmount   //最小缩小比例
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (null != child) {
                val childMidpoint = ((getDecoratedRight(child) + getDecoratedLeft(child)) / 2f)
                val d = Math.min(d0, Math.abs(midpoint - childMidpoint))
                // Scale falls linearly from 1 at the centre to 0.85 at distance d0 and stays there
                // beyond it; e.g. width 400 gives midpoint 200 and d0 150, so a child centred at
                // 275 (d 75) gets 0.925.
                val scale = (s0 - 1.0f) * (d - 0) / (d0 - 0) + 1.0f
                child.scaleX = scale
                child.scaleY = scale
                if (AppConfig.DEV) {
                    Log.i(TAG, "scaleChild: scale: $scale")
                }
            }
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChild()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChild()
        return scrolled
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val centerSmoothScroller = CenterSmoothScroller(recyclerView.context)
        centerSmoothScroller.targetPosition = position
        startSmoothScroll(centerSmoothScroller)
    }

    private class CenterSmoothScroller constructor(context: Context) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the shift that centres the view in the box and ignores snapPreference; e.g.
            // box 0–400 and view 300–400 give 200 - 350 = -150.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }


    companion object {
        private const val TAG = "ZoomCenterLayoutManager"
    }


}
