/*
 * Shows a preview letter's text in a row built from the plain preview layout. Taps are reported to
 * the callback with the letter and the row's position.
 */
package com.bralerix.zallerio.preview.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedPreviewBinding

class ZalleRioFeedPreviewViewHolder(
    private val binding: ItemZalleRioContentFeedPreviewBinding,
    private val onItemClickListener: ZalleRioPreviewCallback?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(letter: ZalleRioPreviewLetter?) {
        // If the letter or its text is null, the row shows empty text instead of text left over
        // from a recycled item.
        binding.tvContent.text = letter?.text ?: ""
        binding.root.setOnClickListener {
            // The position is taken when the tap happens, not when the row is bound.
            onItemClickListener?.onLetterClicked(letter, absoluteAdapterPosition)
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: ZalleRioPreviewCallback?
        ): ZalleRioFeedPreviewViewHolder {
            val binding =
                ItemZalleRioContentFeedPreviewBinding.inflate(inflater, parent, false)
            return ZalleRioFeedPreviewViewHolder(binding, onItemClickListener)
        }
    }
}
