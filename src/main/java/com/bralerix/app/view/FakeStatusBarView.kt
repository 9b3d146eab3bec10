/*
 * Measures to the full width offered by its parent, and to a height always equal to the status bar
 * height that ImmersionBar reports, ignoring the height spec.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.gyf.immersionbar.ImmersionBar

class FakeStatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ImmersionBar.getStatusBarHeight(context))
    }
}
