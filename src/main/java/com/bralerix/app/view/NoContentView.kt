/*
 * Inflates NoContentLayoutBinding's layout into this FrameLayout at construction and exposes
 * nothing else.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.synovik.inputmethod.databinding.NoContentLayoutBinding

class NoContentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = NoContentLayoutBinding.inflate(LayoutInflater.from(context), this, true)
}
