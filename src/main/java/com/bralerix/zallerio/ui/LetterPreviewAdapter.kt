/*
 * Banner adapter whose pages are strings, each shown after conversion by ZalleRio with the current
 * zalleRioResource. Pages at positions 0 to 25 use the plain tvLetter view. Later pages use
 * tvLetterZalleRio, whose text size shrinks as the converted string gets longer.
 */
package com.bralerix.zallerio.ui

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.modularization.ZalleRio
import com.bralerix.widget.ViewVisibilityUtils
import widget.util.DeviceStatus
import com.synovik.inputmethod.databinding.ItemLetterPreviewBinding

class LetterPreviewAdapter : BannerAdapter<String, RecyclerView.ViewHolder>() {

    /**
     * Read only when a page is bound, so pages already bound keep the text from the previous
     * resource.
     */
    var zalleRioResource: ZalleRioResouce? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LetterPreviewViewHolder(
            ItemLetterPreviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    override fun onBindHolder(
        holder: RecyclerView.ViewHolder,
        data: String,
        position: Int,
        size: Int
    ) {
        if (holder is LetterPreviewViewHolder) {
            holder.bindHolder(data, position, zalleRioResource)
        }
    }

    class LetterPreviewViewHolder(val binding: ItemLetterPreviewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("RestrictedApi")
        fun bindHolder(text: String, position: Int, resource: ZalleRioResouce?) {
            // Position alone picks the view here: indices 0 to 25 take the else branch, and 26
            // onward take the scaled view.
            if (position >= 26) {
                ViewVisibilityUtils.show(binding.tvLetterZalleRio)
                ViewVisibilityUtils.hide(binding.tvLetter)

                val zalleRioString = ZalleRio.getInstance().getZalleRioString(text, resource)

                // Nine characters fit the 50dp base size. An 18-character string gives a factor of
                // 2.0 and a cap of 25dp, and any factor of 1.0 or less keeps 50dp.
                val scaleFactor = zalleRioString.length / 9f
                val maxTextSize = if (scaleFactor > 1f) DeviceStatus.dpToPxRounded((50 / scaleFactor).toInt())
                else DeviceStatus.dpToPxRounded(50)
                // 设置你想要的小字体最小值
                val minTextSize = DeviceStatus.dpToPxRounded(10) // 你可以替换为任何你想要的最小字体大小
                // Uniform auto-size needs the maximum above the minimum. A 54-character string
                // gives a factor of 6 and 50/6 = 8dp, which is under 10dp, so the cap becomes 10dp
                // plus 1dp.
                val finalMaxTextSize = if (minTextSize >= maxTextSize) {
                    minTextSize + DeviceStatus.dpToPxRounded(1)  // 确保最大字体比最小字体大
                } else {
                    maxTextSize
                }
                // Strings of nine characters or fewer go back to the base size without auto-size,
                // which a recycled view may still have from a longer string.
                if (scaleFactor > 1f) {
                    // The size is set to the cap first, and then uniform auto-size may shrink the
                    // text down to 10dp in 1px steps.
                    binding.tvLetterZalleRio.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        finalMaxTextSize.toFloat()
                    )
                    binding.tvLetterZalleRio.setAutoSizeTextTypeUniformWithConfiguration(
                        minTextSize, finalMaxTextSize,
                        1, TypedValue.COMPLEX_UNIT_PX
                    )
                } else {
                    binding.tvLetterZalleRio.setAutoSizeTextTypeWithDefaults(TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    binding.tvLetterZalleRio.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalMaxTextSize.toFloat())
                }

                binding.tvLetterZalleRio.text = zalleRioString
            } else {
                ViewVisibilityUtils.hide(binding.tvLetterZalleRio)
                ViewVisibilityUtils.show(binding.tvLetter)
                binding.tvLetter.text = ZalleRio.getInstance().getZalleRioString(text, resource)
            }
        }
    }
}
