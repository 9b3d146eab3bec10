package com.bralerix.zallerio.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field of the app's own screens that other editors build on.
 */
open class NoZalleRioEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs)
