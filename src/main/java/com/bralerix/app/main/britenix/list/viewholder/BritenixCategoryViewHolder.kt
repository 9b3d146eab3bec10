/*
 * Binds one category into a single text view, where the selected state sets the view's selected
 * flag, a bold or normal typeface and one of two text colors, and forwards clicks to the adapter's
 * listener. create inflates the row without attaching it, so the RecyclerView can add it itself.
 */
package com.bralerix.app.main.britenix.list.viewholder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.britenix.list.BritenixCategoryAdapter
import com.bralerix.app.main.britenix.list.BritenixCategoryViewItem
import com.synovik.inputmethod.databinding.ItemBritenixCategoryBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * One row of the britenix category rail: the category title, highlighted while selected; a click
 * hands the item and its position to the listener.
 */
class BritenixCategoryViewHolder(
    private val binding: ItemBritenixCategoryBinding,
    private val listener: BritenixCategoryAdapter.OnItemSelectedListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bindHolder(item: BritenixCategoryViewItem, position: Int, selected: Boolean) {
        binding.tvCategory.text = item.title
        binding.tvCategory.isSelected = selected
        // Each styling step is set in both branches, because a recycled holder still carries the
        // state of the row it showed before.
        binding.tvCategory.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tvCategory.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                if (selected) R.color.britenix_category_selected else R.color.britenix_category_normal
            )
        )
        // The position is captured at bind time, so rows whose position shifts must be bound
        // again; with a null listener the click does nothing.
        binding.root.setOnClickListener { listener?.onItemSelected(item, position) }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: BritenixCategoryAdapter.OnItemSelectedListener?
        ): BritenixCategoryViewHolder {
            val binding = ItemBritenixCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BritenixCategoryViewHolder(binding, listener)
        }
    }
}
