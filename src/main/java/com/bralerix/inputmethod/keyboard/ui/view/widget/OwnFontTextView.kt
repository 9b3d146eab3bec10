/*
 * Text view that measures as usual and then widens itself by its text size.
 */
package com.bralerix.inputmethod.keyboard.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class OwnFontTextView : AppCompatTextView {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Adds the text size in pixels, truncated, to the width: a measured width of 200 with size
        // 42.5 becomes 242. The height is unchanged.
        setMeasuredDimension(
            measuredWidth + (paint?.textSize?.toInt() ?: 0),
            measuredHeight
        )
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
}
