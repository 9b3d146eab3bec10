/*
 * Sizes a card so that its width is 0.56 of its height, measuring against whichever side is the
 * tighter limit. onMeasure rewrites one of the two measure specs to an exact size and passes the
 * other one on to CardView unchanged.
 */
package com.bralerix.app.ui.ins.story.maker

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

class PhotoMakerViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : CardView(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // keep width / height at PHOTO_MAKER_RATIO
        if (height > 0 && (width / height.toFloat()) > PHOTO_MAKER_RATIO) {
            // The space is too wide (for example 800 by 1000, ratio 0.8), so the height is kept
            // and the width becomes 1000 × 0.56 = 560 exactly.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec((height * PHOTO_MAKER_RATIO).toInt(), MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        } else {
            // Otherwise the width is kept and the height becomes width / 0.56, so 500 wide gives
            // 892 tall. A zero height also ends up here.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((width / PHOTO_MAKER_RATIO).toInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    companion object {
        private const val PHOTO_MAKER_RATIO = 0.56
    }
}
