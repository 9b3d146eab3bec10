/*
 * Shows a category rail (rvCategory) beside a flat item list (rvList) and keeps the two in step:
 * the view model's britenixList is split so that categories feed the rail and their child items,
 * plus any loading row, feed the list. Scrolling the list selects the matching rail entry, and
 * tapping a rail entry scrolls the list to that category's first item. Either list asks the view
 * model for another page when it nears its end. Item actions lead to a detail page or a delete
 * dialog, and unlock signals from EventBus and LimitUnlockManager are passed back to the view
 * model. onCreate must read the arguments and attach the view model before initObservers starts
 * the first fetch.
 */
package com.bralerix.app.main.britenix.list

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.britenix.anim.DetailEnterTransition
import app.britenix.anim.DetailNaTransition
import app.track.ins.FontPageNames
import base.BindingFragment
import com.bralerix.app.detail.britenix.BriteNixIntents
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.font.HomeFontHelper
import halloween.ui.bga.BGADivider
import halloween.ui.bga.BGAVerticalScrollHelper
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentBritenixCategoryBinding
import britenix.BritenixType as KaomojiType
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BritenixCategoryFragment : BindingFragment<FragmentBritenixCategoryBinding>() {

    private val viewModel: BritenixCategoryViewModel by viewModels()

    /**
     * Holds the BRITENIX value until onCreate replaces it with the argument.
     */
    private var britenixType = KaomojiType.BRITENIX.value
    /**
     * When null, gotoDetailPage takes the page name from each item's own type instead.
     */
    private var categoryName: String? = null

    /**
     * Assigned in initViews; before that, firstVisiblePosition in the divider delegate reports 0.
     */
    private var mScrollHelper: BGAVerticalScrollHelper? = null
    private val mCategoryAdapter = BritenixCategoryAdapter()
    private val mListAdapter = BritenixListV2Adapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBritenixCategoryBinding {
        return FragmentBritenixCategoryBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun initViews() {
        binding.rvCategory.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvCategory.adapter = mCategoryAdapter
        // Paging trigger for the rail; the list below carries the same check.
        binding.rvCategory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                HomeFontHelper.notifyScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // With itemCount 20, a last visible row of 18 leaves 2, so nothing is fetched,
                // while 19 leaves 1 and fetches; dy > 0 limits this to downward scrolls, and it
                // runs on every such scroll event, not once.
                if (layoutManager.itemCount - lastVisibleItem < 2 && dy > 0) {
                    viewModel.fetchBritenixPageList()
                }
            }
        })

        // Lets the divider decoration ask the list adapter for a header title, icon and group
        // start at each position.
        val dividerDelegate = object : BGADivider.DividerDelegate() {
            override fun categoryTitle(position: Int): String {
                return mListAdapter.getCategoryTitle(position)
            }

            override fun categoryIcon(position: Int): Bitmap {
                // getCategoryIcon yields a drawable resource id, which is decoded into a fresh
                // Bitmap on every call.
                return BitmapFactory.decodeResource(
                    resources,
                    mListAdapter.getCategoryIcon(position)
                )
            }

            override fun firstVisiblePosition(): Int {
                return mScrollHelper?.findFirstVisibleItemPosition() ?: 0
            }

            override fun isCategoryFirstItem(position: Int): Boolean {
                return mListAdapter.isCategoryFistItem(position)
            }
        }

        // Ties list scrolling back to the rail: the row at the reported position is mapped to its
        // category and that entry is selected.
        mScrollHelper = BGAVerticalScrollHelper.attach(
            binding.rvList,
            object : BGAVerticalScrollHelper.ScrollCallback() {
                override fun onScrolled(position: Int) {
                    val data = mListAdapter.getItem(position)
                    if (data is BritenixViewItem) {
                        data.category?.let {
                            val index = mCategoryAdapter.getPositionByCategory(it)
                            // A category missing from the rail gives a negative index and leaves
                            // the selection unchanged.
                            if (index >= 0) {
                                mCategoryAdapter.setSelectCategory(index)
                                // The cast holds because initViews set a LinearLayoutManager on
                                // rvCategory.
                                val linearLayoutManager = binding.rvCategory.layoutManager as LinearLayoutManager
                                // keep the selected category a few rows below the top
                                linearLayoutManager.scrollToPositionWithOffset(index - 4, 0)
                            }
                        }
                    }
                }

                // Shares the divider's header height so the scroll helper reads the row where the
                // divider pins the category header.
                override fun offset(): Int {
                    return dividerDelegate.offset()
                }

                // Page selection uses the same rail sync as a plain scroll.
                override fun onPageSelected(position: Int) {
                    onScrolled(position)
                }
            }
        )
        // Selecting a rail entry moves the highlight, then scrolls the list to the first row found
        // for that entry's title; a null title is passed as an empty string.
        mCategoryAdapter.setOnItemListener(object : BritenixCategoryAdapter.OnItemSelectedListener {
            override fun onItemSelected(item: BritenixCategoryViewItem, position: Int) {
                mCategoryAdapter.setSelectCategory(position)
                val categoryPosition =
                    mListAdapter.getFirstPositionByCategoryId(item.title ?: "")
                mScrollHelper?.scrollToPosition(categoryPosition)
            }
        })

        binding.rvList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvList.adapter = mListAdapter
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                HomeFontHelper.notifyScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                if (layoutManager.itemCount - lastVisibleItem < 2 && dy > 0) {
                    viewModel.fetchBritenixPageList()
                }
            }
        })

        // A start skip count of 0 lets headers be drawn from the very first row.
        binding.rvList.addItemDecoration(
            BGADivider.newDrawableDivider(R.drawable.britenix_category_divider)
                .setStartSkipCount(0)
                .setDelegate(dividerDelegate)
        )
        // clickItem is stored before dispatch; action 1 opens the detail page, action 2 asks for
        // delete confirmation, and any other value only stores the item.
        mListAdapter.setOnItemListener(object : BritenixListV2Adapter.OnItemActionListener {
            override fun onItemAction(actionType: Int, data: BritenixViewItem, position: Int) {
                viewModel.clickItem = data
                when (actionType) {
                    1 -> {
                        viewModel.reportDownloadClick(activity?.intent, data)
                        gotoDetailPage(data)
                    }
                    2 -> {
                        viewModel.reportDeleteClick(activity?.intent, data)
                        showDeleteConfirmDialog(data)
                    }
                }
            }
        })
        // Retry asks for a page again.
        binding.statusView.setRetryListener {
            viewModel.fetchBritenixPageList()
        }
    }

    override fun initObservers() {
        viewModel.loading.observe(this, ::observeLoading)
        viewModel.error.observe(this, ::observeError)
        viewModel.britenixList.observe(this, ::observeBritenixList)

        // peekContent reads the event without consuming it; mode 3 only restores the limited lock
        // for users who are not subscribed.
        LimitUnlockManager.statusLiveData.observe(this) { event ->
            if (event.peekContent()?.mode == 3 && !Subscribe2.isSubscribed()) {
                viewModel.recoverLimitedLock()
            }
        }

        // The first page is requested once the observers are in place, and EventBus registration
        // is undone in onDestroy.
        viewModel.fetchBritenixPageList()
        EventBus.getDefault().register(this)
    }

    private fun gotoDetailPage(item: BritenixViewItem) {
        // For example, with no category-name argument the page name comes from
        // KaomojiType.typeNameOf for the item's type.
        val name = categoryName ?: KaomojiType.typeNameOf(item.britenixType)
        val adPage = FontPageNames.coolFontsPageName(name)
        // A null item key is sent as an empty string.
        BriteNixIntents.launch(
            requireActivity(),
            item.key ?: "",
            item.britenixType,
            adPage
        )
    }

    private fun showDeleteConfirmDialog(t: BritenixViewItem) {
        viewModel.reportConfirmShow(activity?.intent, t)
        // Cancel returns true without side effects; confirm reports the choice and then asks the
        // view model to delete the item.
        GeneralDialogFragment.setContent(getString(R.string.britenix_delete_confirm))
            .setNegativeText(getString(R.string.dialog_cancel))
            .setNegativeClick { true }
            .setPositiveText(getString(R.string.action_delete))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                viewModel.reportConfirmDelete(activity?.intent, t)
                viewModel.delete(t)
                true
            }
            .create()
            .showAllowingStateLoss(childFragmentManager, "delete_confirm")
    }

    /**
     * While loading, both lists are hidden behind the status view; a false value shows them again.
     */
    private fun observeLoading(isLoading: Boolean) {
        binding.statusView.setLoadingVisible(isLoading)
        binding.rvCategory.isVisible = !isLoading
        binding.rvList.isVisible = !isLoading
    }

    /**
     * An error hides both lists, but clearing the error does not show them again; only a false
     * loading value does.
     */
    private fun observeError(isError: Boolean) {
        binding.statusView.setErrorVisible(isError)
        if (isError) {
            binding.rvCategory.isVisible = false
            binding.rvList.isVisible = false
        }
    }

    /**
     * Example: items [CatA with 3 children, CatB with 2, Loading] put CatA and CatB into the rail
     * and 5 child rows plus the loading row into the list; the rail filter removes only
     * LoadingItem, so any other type also reaches the rail.
     */
    private fun observeBritenixList(items: List<BritenixListItem>) {
        val categories = items.filter { it !is LoadingItem }
        mCategoryAdapter.setList(categories)

        val listItems = ArrayList<BritenixListItem>()
        items.forEach {
            if (it is BritenixCategoryViewItem) {
                listItems.addAll(it.list)
            } else if (it is LoadingItem) {
                listItems.add(it)
            }
        }
        mListAdapter.submitList(listItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to BRITENIX when arguments or the key are missing.
        britenixType = arguments?.getInt(EXTRA_TAB_BRITENIX_TYPE, KaomojiType.BRITENIX.value)
            ?: KaomojiType.BRITENIX.value
        categoryName = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY_NAME)
        val categoryId = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY)
            ?: ""
        viewModel.attach(
            britenixType,
            categoryId,
            categoryName
        )

        // Starts ad loading for both detail transitions of this type before any item is opened.
        DetailNaTransition.forBritenixType(britenixType).loadAd(requireActivity())
        DetailEnterTransition.forBritenixType(britenixType).loadAd(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initObservers.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view model can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        when (eventMsg.type) {
            EventMessage.Type.BRITENIX_UNLOCKED -> {
                // Payloads that are not a BritenixViewItem are ignored.
                val unlockedItem = eventMsg.data as? BritenixViewItem ?: return
                viewModel.unlock(unlockedItem)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes counts and feed ads on each return to the screen.
        viewModel.refreshUnlockedResCount()
        viewModel.refreshFeedAdList()
    }

    companion object {
        /**
         * Bundle keys written by newInstance and read back in onCreate.
         */
        private const val EXTRA_TAB_BRITENIX_CATEGORY = "tab_britenix_category"
        private const val EXTRA_TAB_BRITENIX_CATEGORY_NAME = "tab_britenix_category_name"
        private const val EXTRA_TAB_BRITENIX_TYPE = "tab_britenix_type"

        /**
         * Packs category key, name and type into arguments, so they survive fragment re-creation.
         */
        fun newInstance(
            categoryKey: String,
            categoryName: String,
            britenixType: Int
        ): BritenixCategoryFragment {
            return BritenixCategoryFragment().apply {
                arguments = bundleOf(
                    EXTRA_TAB_BRITENIX_CATEGORY to categoryKey,
                    EXTRA_TAB_BRITENIX_CATEGORY_NAME to categoryName,
                    EXTRA_TAB_BRITENIX_TYPE to britenixType
                )
            }
        }
    }
}
