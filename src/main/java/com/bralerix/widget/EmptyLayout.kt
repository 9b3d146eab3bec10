package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Shows one of three states over the same place: its content (the views put inside it), an empty
 * page with a message and a retry button, or loading. The empty page is made by [init], which
 * hands it to the [EmptyLifeCycle] to wire up.
 */
class EmptyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface EmptyLifeCycle {
        fun onInflate(parent: View)
        fun onShow()
        fun onHide()
    }

    private var lifeCycle: EmptyLifeCycle? = null
    private var contentViews: List<View> = emptyList()
    private var emptyView: View? = null
    private var loadingView: View? = null

    fun setEmptyLifeCycle(lifeCycle: EmptyLifeCycle?) {
        this.lifeCycle = lifeCycle
    }

    /** Makes the empty page and the loading view, both hidden; the views already inside are the content. */
    fun init() {
        contentViews = (0 until childCount).map { getChildAt(it) }
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_layout, this, false).also {
            it.visibility = View.GONE
            addView(it)
            lifeCycle?.onInflate(it)
        }
        loadingView = ProgressBar(context).also {
            it.visibility = View.GONE
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }
    }

    fun setContentVisible(visible: Boolean) {
        contentViews.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun setEmptyVisible(visible: Boolean) {
        val view = emptyView ?: return
        val shown = view.visibility == View.VISIBLE
        view.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible && !shown) lifeCycle?.onShow() else if (!visible && shown) lifeCycle?.onHide()
    }

    fun setLoadingVisible(visible: Boolean) {
        loadingView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
