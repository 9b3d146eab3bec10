/*
 * A FrameLayout that inflates a progress group holding a bar and a centre icon, and maps a step
 * number to a fixed bar value. It starts with the group hidden. setProgressStep returns early
 * while the group is GONE, so callers must call setProgressVisible(true) first, or the step update
 * is dropped.
 */
package com.bralerix.ui.dialog.setup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.synovik.inputmethod.databinding.LayoutFakeProgressSetUpBinding

class SetUpProgressViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val layoutInflater = LayoutInflater.from(context)
    private val binding = LayoutFakeProgressSetUpBinding.inflate(layoutInflater, this, true)

    init {
        setProgressVisible(false)
        setProgressStep(1)
    }

    fun setProgressStep(step: Int) {
        if (binding.progressGroup.visibility == View.GONE) {
            return
        }
        // Step 2 sets the bar to 54 and step 3 sets it to 100, and both select the centre icon;
        // any other step, such as 1 or 0, sets it to 8 and deselects the icon.
        val iconSelectedId = when (step) {
            2 -> {
                binding.progressBar.setProgress(54)
                true
            }
            3 -> {
                binding.progressBar.setProgress(100)
                true
            }
            else -> {
                binding.progressBar.setProgress(8)
                false
            }
        }
        binding.ivCenter.isSelected = iconSelectedId
    }

    fun setProgressVisible(isShow: Boolean) {
        binding.progressGroup.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
