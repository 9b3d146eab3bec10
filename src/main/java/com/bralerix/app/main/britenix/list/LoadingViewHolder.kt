/*
 * Wraps the inflated loading-row layout so the adapter can show a placeholder for view type 2.
 * create inflates it against the parent without attaching it, leaving RecyclerView to add the
 * view.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemListLoadingBinding

class LoadingViewHolder(val binding: ItemListLoadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): LoadingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemListLoadingBinding.inflate(inflater, parent, false)
            return LoadingViewHolder(binding)
        }
    }
}
