/*
 * Renders a mixed list of objects in one RecyclerView. Each item's runtime class picks a layout
 * id, and that id serves as the view type. onCreateViewHolder turns the view type back into the
 * matching holder, and onBindViewHolder fills that holder from the item. submitList swaps in the
 * whole list and rebinds every row. Any object of an unlisted class shows as an empty space row
 * and is still clickable.
 */
package com.bralerix.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.menu.model.MenuCustomize
import com.bralerix.menu.model.MenuFindMore
import com.bralerix.ui.adapter.holder.MenuThemeCustomThemeViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeCustomizeViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeFindMoreViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeKeyboardViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeRecommendViewHolder
import com.synovik.inputmethod.databinding.MenuThemeCustomThemeItemBinding
import com.synovik.inputmethod.databinding.MenuThemeCustomizeItemBinding
import com.synovik.inputmethod.databinding.MenuThemeFindmoreItemBinding
import com.synovik.inputmethod.databinding.MenuThemeKeyboardItemBinding
import com.synovik.inputmethod.databinding.MenuThemeRecommendItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import theme.KeyboardItem
import customtheme.CustomTheme

/**
 * The callback gets the raw list element, whatever its type, so receivers must type-check it
 * themselves.
 */
class MenuThemePopAdapter(
    val onItemClick: (item:Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds elements of mixed types, and only submitList changes it.
     */
    private val items = mutableListOf<Any>()

    /**
     * The first matching branch wins. Any class not listed falls through to space_item, which
     * onCreateViewHolder turns into a SpaceViewHolder through its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is KeyboardListItem -> R.layout.menu_theme_recommend_item
            is CustomTheme -> R.layout.menu_theme_custom_theme_item
            is KeyboardItem -> R.layout.menu_theme_keyboard_item
            is MenuCustomize -> R.layout.menu_theme_customize_item
            is MenuFindMore -> R.layout.menu_theme_findmore_item
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each typed branch checks both the holder and the item, so an unexpected pairing is
        // skipped instead of failing a cast. The customize and find-more holders bind without any
        // item data.
        if (holder is MenuThemeRecommendViewHolder && item is KeyboardListItem) {
            holder.bind(item)
        } else if (holder is MenuThemeKeyboardViewHolder && item is KeyboardItem) {
            holder.bind(item)
        } else if (holder is MenuThemeCustomThemeViewHolder && item is CustomTheme) {
            holder.bind(item)
        } else if (holder is MenuThemeCustomizeViewHolder) {
            holder.bind()
        } else if (holder is MenuThemeFindMoreViewHolder) {
            holder.bind()
        }
        // The listener is set on every bind, space rows included. It replaces the listener from
        // the holder's previous position and captures the item bound here.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every case must use the same layout ids that getItemViewType returns. A mismatched id
        // would end up creating a space holder for real items.
        return when (viewType) {
            R.layout.menu_theme_recommend_item -> {
                MenuThemeRecommendViewHolder(
                    MenuThemeRecommendItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            R.layout.menu_theme_keyboard_item -> {
                MenuThemeKeyboardViewHolder(
                    MenuThemeKeyboardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            R.layout.menu_theme_custom_theme_item -> {
                MenuThemeCustomThemeViewHolder(
                    MenuThemeCustomThemeItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            R.layout.menu_theme_customize_item -> {
                MenuThemeCustomizeViewHolder(
                    MenuThemeCustomizeItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            R.layout.menu_theme_findmore_item -> {
                MenuThemeFindMoreViewHolder(
                    MenuThemeFindmoreItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> SpaceViewHolder.create(parent)
        }
    }

    /**
     * The given list's elements are copied into items, so later changes to the caller's list
     * object are not seen. notifyDataSetChanged then rebinds all rows without item animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.run {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null for an out-of-range position instead of throwing, for example getItem(5) on a
     * list of 3 items.
     */
    fun getItem(position: Int): Any? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size
}
