/*
 * Shows festival greetings as one long list beside a category list and keeps the two in sync.
 * Loading, error and item data from the view model set which views are visible and what both
 * adapters hold. Each item update flattens every category's entries into one row list for the
 * greeting adapter. Scrolling the greeting list selects its category and scrolls the category
 * list. Tapping a category scrolls the greeting list to that category's first row, while a divider
 * decoration asks a delegate for the category titles and icons it draws.
 */
package halloween.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import com.bralerix.application.AppInstance
import com.synovik.inputmethod.databinding.FragmentGreetingsBinding
import app.festival.HalloweenHelper
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalCategoryViewItem
import halloween.data.module.FestivalViewItem
import halloween.ui.adapter.FestivalCategoryAdapter
import halloween.ui.adapter.FestivalListAdapter
import halloween.ui.bga.BGADivider
import halloween.ui.bga.BGAVerticalScrollHelper
import halloween.ui.viewholder.FestivalCategoryViewHolder
import halloween.viewmodel.GreetingsViewModel
import locale.RtlUtils

class GreetingsFragment : BindingFragment<FragmentGreetingsBinding>() {
    /**
     * Stays null until initViews attaches it, so every use goes through a safe call or falls back
     * to 0.
     */
    private var mScrollHelper: BGAVerticalScrollHelper? = null
    private val viewModel: GreetingsViewModel by viewModels()

    val mCategoryAdapter: FestivalCategoryAdapter = FestivalCategoryAdapter()
    val mFestivalAdapter: FestivalListAdapter = FestivalListAdapter()


    override fun initObservers() {
        super.initObservers()
        // While the first load runs, both lists are hidden and only the status view's loading
        // state shows.
        viewModel.initialLoading.observe(this) { isLoading ->
            binding.statusView.setLoadingVisible(isLoading)
            binding.rvCategory.visibility = if (isLoading) View.GONE else View.VISIBLE
            binding.rvFestival.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
        viewModel.error.observe(this) { error ->
            binding.statusView.setErrorVisible(error)
            // An error hides both lists, but clearing the error does not show them again; only the
            // loading observer makes them visible.
            if (error) {
                binding.rvCategory.visibility = View.GONE
                binding.rvFestival.visibility = View.GONE
            }
        }

        viewModel.items.observe(this) { result ->
            // Reset the category selection when the language of the new data differs from the shown one
            var isReset = false
            // When the adapter is empty or its first row is not a FestivalViewItem, isReset stays
            // false. For example, rows shown in one lan followed by a result in another lan
            // triggers a reset.
            mFestivalAdapter.getItem(0)?.let {
                if (it is FestivalViewItem) {
                    val firstCategory = result.getOrNull(0)
                    isReset = firstCategory != null && it.lan != firstCategory.lan
                }
            }

            if (isReset) {
                mCategoryAdapter.reSetCategory()
            }
            // Rows keep category order: categories holding 3 and 2 entries give 5 rows, positions
            // 0–2 for the first and 3–4 for the second.
            val tmp = mutableListOf<FestivalViewItem>()
            result.forEach { tmp.addAll(it.list) }

            mCategoryAdapter.setList(result)
            mFestivalAdapter.setList(tmp)

            // Scrolling comes after both lists are replaced, so position 0 is the first row of the
            // new data.
            if (isReset) {
                mScrollHelper?.scrollToPosition(0)
            }
        }

        // Any change in the helper's unlock data reloads the categories so the rows reflect it.
        HalloweenHelper.unlockedLiveData.observe(this) {
            viewModel.loadCategories()
        }

        viewModel.loadCategories()
    }

    override fun initViews() {
        super.initViews()
        binding.rvCategory.layoutManager = LinearLayoutManager(context)
        binding.rvFestival.layoutManager = LinearLayoutManager(context)

        // Supplies the data the divider decoration needs to draw a category header at each
        // category's first row.
        val mItemDelegate = object : BGADivider.DividerDelegate() {
            override fun categoryTitle(position: Int): String? {
                return mFestivalAdapter.getCategoryTitle(position)
            }

            override fun firstVisiblePosition(): Int {
                return mScrollHelper?.findFirstVisibleItemPosition() ?: 0
            }

            override fun isCategoryFirstItem(position: Int): Boolean {
                return mFestivalAdapter.isCategoryFistItem(position)
            }

            // Decodes the bitmap from resources on every call, with no caching here.
            override fun categoryIcon(position: Int): Bitmap? {
                return BitmapFactory.decodeResource(
                    resources, mFestivalAdapter.getCategoryIcon(position)
                )
            }
        }

        mScrollHelper = BGAVerticalScrollHelper.attach(
            binding.rvFestival, object : BGAVerticalScrollHelper.ScrollCallback() {
                // Scroll updates run the same selection logic as a page change.
                override fun onScrolled(position: Int) {
                    onPageSelected(position)
                }

                override fun onPageSelected(position: Int) {
                    // Rows that are missing or are not FestivalViewItem leave the category
                    // selection unchanged.
                    val data = mFestivalAdapter.getItem(position) ?: return
                    val title: String = (data as? FestivalViewItem)
                        ?.category ?: return
                    val index = mCategoryAdapter.getPositionByCategory(title)
                    // A negative index means the category list has no such category, so nothing is
                    // selected or scrolled.
                    if (index >= 0) {
                        mCategoryAdapter.setSelectCategory(title)
                        // Keep up to four categories visible above the selected one
                        (binding.rvCategory.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            (index - 4).coerceAtLeast(0), 0
                        )
                    }
                }

                override fun offset(): Int {
                    // Uses the same offset the divider delegate reports, so the scroll helper and
                    // the decoration agree.
                    return mItemDelegate.offset()
                }
            }
        )

        mCategoryAdapter.setOnItemListener(object :
            FestivalCategoryViewHolder.FestivalCategoryClickListener {
            override fun onItemClick(item: FestivalCategoryViewItem) {
                // Marks the category as selected and then jumps the greeting list to that
                // category's first entry.
                mCategoryAdapter.setSelectCategory(item.title)
                val position = mFestivalAdapter.getFirstPositionByCategoryId(item.title)
                mScrollHelper?.scrollToPosition(position)
            }

        })
        binding.rvCategory.adapter = mCategoryAdapter
        binding.rvFestival.addItemDecoration(
            BGADivider.newDrawableDivider(R.drawable.festival_divider)
                .setStartSkipCount(0)
                .setDelegate(mItemDelegate)
        )
        binding.rvFestival.adapter = mFestivalAdapter

        mFestivalAdapter.setOnItemListener(object : FestivalListAdapter.ItemClickListener {
            override fun onItemClick(item: FestivalViewItem) {
                if (!item.locked) {
                    return
                }
                context?.let {
                    val mClipboard =
                        it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip has no label, only the entry's content as plain text.
                    val clip = ClipData.newPlainText(null, item.content)
                    mClipboard.setPrimaryClip(clip)

                    val toast =
                        Toast.makeText(AppInstance.getInstance().context, R.string.copy_success, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }
        })
        // Retry runs the same load as the first load.
        binding.statusView.setRetryListener { viewModel.loadCategories() }
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model decide on each resume whether the data must be reloaded.
        viewModel.checkRefresh()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGreetingsBinding {
        return FragmentGreetingsBinding.inflate(inflater, container, false).apply {
            // Sets the root layout direction from RtlUtils, so the layout follows RTL or LTR
            // locales.
            root.layoutDirection = if (RtlUtils.isRtl(context)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
    }

    companion object
}
