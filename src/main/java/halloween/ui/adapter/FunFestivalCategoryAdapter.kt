/*
 * Draws the tab strip for a ViewPager whose adapter is a FunFestivalCategoryPagerAdapter, with one
 * tab per category page. Tab count and titles come from that pager adapter, and tapping a tab
 * moves the pager to the same position. The pager adapter is read once at construction, so the
 * ViewPager needs its adapter set before this one is built. Otherwise the safe cast yields null
 * and the strip stays empty.
 */
package halloween.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.nshmura.recyclertablayout.RecyclerTabLayout
import com.synovik.inputmethod.databinding.FunFestivalCategoryItemBinding
import halloween.data.module.FestivalCategoryItem
import theme.ThemeManager

class FunFestivalCategoryAdapter(private val viewPager: ViewPager) :
    RecyclerTabLayout.Adapter<RecyclerView.ViewHolder>(viewPager) {

    /**
     * Looked up once at construction and applied to every tab title.
     */
    private val tabColor = ThemeManager.getInstance().getColor("emojiBaseContainerColor")

    private val pagerAdapter = (viewPager.adapter as? FunFestivalCategoryPagerAdapter)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding when there is no pager adapter or the position is past its category list.
        val category = pagerAdapter?.getCategory(position) ?: return
        if (holder is CategoryViewHolder) {
            holder.bind(category, tabColor)
            // Set on each bind so the click captures the position this holder is currently bound
            // to.
            holder.binding.root.setOnClickListener {
                viewPager.currentItem = position
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return pagerAdapter?.count ?: 0
    }

    private class CategoryViewHolder(val binding: FunFestivalCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(category: FestivalCategoryItem, tabColor: Int) {
            binding.tvCategory.text = category.title
            binding.tvCategory.setTextColor(tabColor)
        }

        companion object {
            fun create(parent: ViewGroup) =
                CategoryViewHolder(
                    FunFestivalCategoryItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
        }
    }

}
