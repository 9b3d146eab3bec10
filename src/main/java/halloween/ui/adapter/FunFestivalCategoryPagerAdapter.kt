/*
 * Supplies one inflated list page per festival category to a ViewPager. Each page's root view is
 * tagged with its category. setCategories replaces the list, and because getItemPosition returns
 * POSITION_NONE, the pager recreates every page after each change instead of reusing them.
 * setPrimaryItem records the page currently shown, which is exposed through primaryItem.
 */
package halloween.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.synovik.inputmethod.databinding.FunFestivalListViewBinding
import halloween.data.module.FestivalCategoryItem
import halloween.ui.FunFestivalListView

class FunFestivalCategoryPagerAdapter : PagerAdapter() {
    private val categories = mutableListOf<FestivalCategoryItem>()

    private var currentItemView: View? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = FunFestivalListViewBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        ).also {
            // The root tag is how the inflated page carries its category.
            it.root.tag = categories[position]
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the page only when the object is a FunFestivalListView.
        if (`object` is FunFestivalListView) container.removeView(`object`)
    }

    /**
     * The page object is the root view itself, so equality matches views to pages.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    fun setCategories(list: List<FestivalCategoryItem>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return categories.size
    }

    fun getCategory(position: Int): FestivalCategoryItem? {
        return categories.getOrNull(position)
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // Null when the object is not a View.
        currentItemView = obj as? View
    }

    val primaryItem get() = currentItemView
    override fun getPageTitle(position: Int): CharSequence? {
        return categories.getOrNull(position)?.title
    }
}
