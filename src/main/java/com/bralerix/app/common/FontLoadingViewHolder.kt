/*
 * View holder for a loading row. Its loading view is shown and animated while loading, and hidden
 * with the animation stopped otherwise.
 */
package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.LoadingFontItemBinding

class FontLoadingViewHolder(val binding: LoadingFontItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches item views
         * itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): FontLoadingViewHolder {
            return FontLoadingViewHolder(
                LoadingFontItemBinding.inflate(inflater, parent, false)
            )
        }

        /**
         * Same as create(inflater, parent), but takes the inflater from the parent's context.
         */
        fun create(parent: ViewGroup): FontLoadingViewHolder {
            return FontLoadingViewHolder(
                LoadingFontItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Visibility and animation change together, so a recycled holder bound with false stops an
     * animation started by an earlier true bind.
     */
    fun bind(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingView.playAnimation()
        } else {
            binding.loadingView.visibility = View.GONE
            binding.loadingView.cancelAnimation()
        }
    }

}
