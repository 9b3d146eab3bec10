/*
 * Wraps an inflated progress group with a center icon and a progress bar, and the group starts
 * hidden. Call setProgressVisible(true) before showFullProgress or resetProgress, because both
 * return at once while the group is GONE.
 */
package com.bralerix.app.main.keyboard.unlock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.synovik.inputmethod.databinding.LayoutFakeProgressUnlockBinding

class UnlockProgressViewLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val binding: LayoutFakeProgressUnlockBinding = LayoutFakeProgressUnlockBinding.inflate(inflater, this, true)
    init {
        setProgressVisible(false)
        resetProgress()
    }

    fun showFullProgress() {
        if (binding.progressGroup.visibility == View.GONE) return

        binding.ivCenter.setSelected(true)
        // The full state selects the center icon and sets the bar to 54, while the reset state
        // deselects it and sets 8.
        binding.progressBar.setProgress(54)
    }

    fun resetProgress() {
        if (binding.progressGroup.visibility == View.GONE) return

        binding.ivCenter.setSelected(false)
        binding.progressBar.setProgress(8)
    }

    fun setProgressVisible(isShow: Boolean) {
        // Only the group's visibility changes, so the icon and bar keep their values.
        binding.progressGroup.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
