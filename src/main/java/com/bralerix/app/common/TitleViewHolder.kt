/*
 * View holder for a section header. create inflates the layout from the parent's context, and bind
 * writes the given title into its text view.
 */
package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.SectionItemBinding

class TitleViewHolder(val binding: SectionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): TitleViewHolder {
            return TitleViewHolder(
                SectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(title: String) {
        binding.titleTV.text = title
    }

}
