/*
 * A CardView that passes each change of its size to an optional OnSizeListener, giving only the
 * new width and height, and in dev builds also logs the old and new sizes.
 */
package com.quaberia.diy.talletor.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.cardview.widget.CardView
import config.AppConfig

class CardTalleTorContentView : CardView {

    var onSizeListener: OnSizeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This runs after super has handled the change. With no listener set, only the dev log
        // runs.
        onSizeListener?.onSizeChange(w, h)
        if (AppConfig.DEV) {
            Log.i(TAG, "onSizeChanged: w: $w , h: $h, oldW: $oldw , oldH: $oldh")
        }
    }

    interface OnSizeListener {
        fun onSizeChange(width: Int, height: Int)
    }

    companion object {
        private const val TAG = "TA/CardTalleTorContent"
    }
}
