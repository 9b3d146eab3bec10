/*
 * View holder for a loading row that shows or hides its loading view according to the bound item's
 * hasShow flag.
 */
package com.quaberia.diy.ins.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.LoadingViewItem
import com.synovik.inputmethod.databinding.LoadingInsMoreBinding
import util.DisplayUtil

class CallaTixLoadMoreViewHolder(private val binding: LoadingInsMoreBinding, private val minHeight: Int = 0) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // minHeight is in dp: 48 becomes DisplayUtil.dpToPx(48) pixels, while zero keeps the
        // layout's own minimum.
        if (minHeight > 0) {
            binding.root.minimumHeight = DisplayUtil.dpToPx(minHeight)
        }
    }

    fun bind(item: LoadingViewItem) {
        binding.loadingView.visibility = if (item.hasShow) View.VISIBLE else View.GONE
    }
}
