package com.bralerix.widget

import android.view.View

/** Shows and hides views; a hidden view takes no space, an invisible one keeps its space. */
object ViewVisibilityUtils {
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun visible(view: View?) = show(view)

    @JvmStatic
    fun gone(view: View?) = hide(view)
}

fun View.show() = ViewVisibilityUtils.show(this)

fun View.hide() = ViewVisibilityUtils.hide(this)

fun View.visible() = ViewVisibilityUtils.show(this)

fun View.gone() = ViewVisibilityUtils.hide(this)

fun View.invisible() = ViewVisibilityUtils.invisible(this)

fun View.setVisible(visible: Boolean) = if (visible) show() else hide()
