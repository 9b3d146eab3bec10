/*
 * Wraps an inflated find-more item binding in a RecyclerView view holder. create inflates it from
 * the parent's context without attaching it, so the RecyclerView attaches it itself.
 */
package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.FindMoreItemBinding

class FindMoreViewHolder(val binding: FindMoreItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup) =
            FindMoreViewHolder(
                FindMoreItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
