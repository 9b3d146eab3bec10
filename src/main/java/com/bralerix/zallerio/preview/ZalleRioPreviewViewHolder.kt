/*
 * Binds one letter preview row. It shows the letter's text, or an empty string when the letter is
 * null. Taps report the letter, possibly null, together with its position to the callback given at
 * creation.
 */
package com.bralerix.zallerio.preview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.ItemZalleRioPreviewBinding
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter

internal class ZalleRioPreviewViewHolder(
    private val binding: ItemZalleRioPreviewBinding,
    private val onItemClickListener: ZalleRioPreviewCallback?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(letter: ZalleRioPreviewLetter?) {
        binding.tvContent.text = letter?.text ?: ""
        binding.root.setOnClickListener {
            // The position is read when the tap happens, so it reflects later moves, but it can be
            // RecyclerView.NO_POSITION while the row is detached.
            onItemClickListener?.onLetterClicked(letter, absoluteAdapterPosition)
        }
    }

    companion object {

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: ZalleRioPreviewCallback?
        ): ZalleRioPreviewViewHolder {
            val binding = ItemZalleRioPreviewBinding.inflate(inflater, parent, false)
            return ZalleRioPreviewViewHolder(binding, onItemClickListener)
        }
    }

}
