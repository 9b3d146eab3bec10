/*
 * Builds the greetings panel: a tab strip stacked over a pager that share one pager adapter of
 * categories. Attaching starts observing the view model's categories and loads them if the pager
 * is empty; when they arrive, the observer fills the pager, refreshes the tabs and picks a page.
 * onFunShow can run before or after the categories arrive. It stores the wanted greeting key and
 * festival name, so whichever comes second does the selection: the observer, or onFunShow calling
 * selectCategory itself.
 */
package halloween.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.util.Event
import com.nshmura.recyclertablayout.RecyclerTabLayout
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalCategoryItem
import halloween.ui.adapter.FunFestivalCategoryAdapter
import halloween.ui.adapter.FunFestivalCategoryPagerAdapter
import halloween.viewmodel.FunFestivalCategoryViewModel

/**
 * The keyboard's greetings panel: a tab for each greeting category over a pager of the
 * categories' greetings. The categories load when the panel is attached; [onFunShow] turns to the
 * category that holds the greeting [onFunShow]'s type names, else to the one titled by its
 * festival name.
 */
class FunHalloweenCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val viewModel = FunFestivalCategoryViewModel()
    private val pagerAdapter = FunFestivalCategoryPagerAdapter()
    /**
     * A view without an id does not save or restore its state, so the pager needs one.
     */
    private val viewPager = ViewPager(context).apply { id = R.id.viewPager }
    private val tabLayout = RecyclerTabLayout(context)
    /**
     * Kept between calls so the selection can still be made once categories load asynchronously.
     */
    private var type: String? = null
    private var festivalName: String? = null

    /**
     * Acts only when getContentIfNotHandled returns content, so a value already taken is not
     * applied again.
     */
    private val observer = Observer<Event<List<FestivalCategoryItem>>> { event ->
        event.getContentIfNotHandled()?.let {
            pagerAdapter.setCategories(it)
            // The tab adapter reads its pages from the pager, so it must be refreshed after the
            // pager gets new categories.
            tabLayout.adapter?.notifyDataSetChanged()
            // Runs after setCategories so the indices it computes match the new pages.
            selectCategory()
        }
    }

    init {
        orientation = VERTICAL
        viewPager.adapter = pagerAdapter
        tabLayout.adapter = FunFestivalCategoryAdapter(viewPager)
        addView(tabLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 lets the pager take all the height left under the tabs.
        addView(viewPager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun onFunShow(type: String?, festivalName: String?) {
        this.type = type
        this.festivalName = festivalName
        // With no pages yet, the observer will select once the load finishes.
        if (pagerAdapter.count == 0) viewModel.loadCategories() else selectCategory()
    }

    private fun selectCategory() {
        val categories = (0 until pagerAdapter.count).mapNotNull { pagerAdapter.getCategory(it) }
        // A category wins if any of its greetings has the key given as type, e.g. type "k1" found
        // in the third category gives index 2.
        var index = categories.indexOfFirst { category -> category.list.any { it.key == type } }
        // If neither the key nor the title matches, the index stays -1 and the current page is
        // kept.
        if (index < 0) index = categories.indexOfFirst { it.title == festivalName }
        if (index >= 0) {
            viewPager.currentItem = index
            tabLayout.scrollToPosition(index)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is needed because a plain view has no lifecycle owner;
        // onDetachedFromWindow removes the observer again.
        viewModel.festivalCategories.observeForever(observer)
        // Only an empty pager loads, so attaching again does not fetch the categories twice.
        if (pagerAdapter.count == 0) viewModel.loadCategories()
    }

    override fun onDetachedFromWindow() {
        viewModel.festivalCategories.removeObserver(observer)
        super.onDetachedFromWindow()
    }
}
