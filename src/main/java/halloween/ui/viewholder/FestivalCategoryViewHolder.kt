/*
 * Binds one festival category row in a RecyclerView, showing the item's title and switching
 * between a highlighted and a plain look from a selection flag the caller passes in. The holder
 * keeps no selection state of its own, so the adapter must rebind the affected rows whenever the
 * selected category changes. Taps go to an optional listener. The companion factory inflates the
 * row without attaching it to the parent, as RecyclerView expects.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemFestivalCategoryBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalCategoryViewItem

class FestivalCategoryViewHolder(
    val binding: ItemFestivalCategoryBinding,
    private val listener: FestivalCategoryClickListener?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each branch sets both the background and the text color, so a recycled row that was selected
     * before loses its highlight when it is rebound as unselected.
     */
    fun bindHolder(item: FestivalCategoryViewItem, isSelect: Boolean) {
        val resources = binding.tvCategory.resources
        binding.tvCategory.text = item.title
        if (isSelect) {
            binding.root.setBackgroundResource(R.drawable.festival_category_select_bg)
            binding.tvCategory.setTextColor(ResourcesCompat.getColor(resources, R.color.color_FF46D46A, null))
        } else {
            binding.root.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
            binding.tvCategory.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.vip_square_light_alpha_white,
                    null
                )
            )
        }
        // The click listener is replaced on every bind, so it reports the item now shown; with a
        // null listener a tap does nothing.
        binding.root.setOnClickListener {
            listener?.onItemClick(item)
        }
    }

    interface FestivalCategoryClickListener {
        fun onItemClick(item: FestivalCategoryViewItem)
    }

    companion object FestivalCategoryFactory {
        fun create(parent: ViewGroup, listener: FestivalCategoryClickListener?) =
            FestivalCategoryViewHolder(
                ItemFestivalCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                listener
            )
    }
}
