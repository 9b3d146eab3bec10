/*
 * Shows one category of keyboard themes as a paginated two-column grid with embedded feed ads,
 * driven by KeyboardHomeListViewModel. initViews reads the category from the arguments and wires
 * up the adapter, layout manager, scroll listener and decoration. initObservers then starts the
 * first fetch and routes each page state either to the full-screen status view (offset 0) or to
 * the adapter's paging footer. Scrolling near the end requests the next page. Tapping a theme
 * opens either the slide screen or the detail screen, depending on a remote config switch.
 */
package com.bralerix.app.main.keyboard.home

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import ads.keyboard.UnlockRewardedAd
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.main.keyboard.slide.KeyboardSlideActivity
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentKeyboardsListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.FontPageNames
import config.RemoteConfig

class KeyboardHomeListFragment : BindingFragment<FragmentKeyboardsListBinding>(),
    KeyboardHomeListAdapter.ThemeClickListener {

    companion object {
        private const val EXTRA_CATEGORY_ID = "extra_category_id"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"
        const val KEYBOARD_SLIDE_SWITCH = "keyboard_slide_switch"

        /**
         * Both values go into the arguments bundle so they survive fragment recreation; initViews
         * reads them back, and either may be null.
         */
        fun create(sectionId: String?, categoryName: String?): KeyboardHomeListFragment {
            val fragment = KeyboardHomeListFragment()
            val args = Bundle().apply {
                putString(EXTRA_CATEGORY_ID, sectionId)
                putString(EXTRA_CATEGORY_NAME, categoryName)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var listAdapter: KeyboardHomeListAdapter
    var categoryId: String? = null

    private val listViewModel by viewModels<KeyboardHomeListViewModel>()

    /**
     * The first request always uses offset 0, so loadPosition 0 toggles the full-screen status
     * view. Any later offset, such as 20 after one full page, toggles the adapter's loading footer
     * instead.
     */
    private fun setLoadingStatus(currentLoading: Boolean, loadPosition: Int) {
        if (loadPosition == 0) {
            binding.viewListStatus.setLoadingVisible(currentLoading)
        } else {
            listAdapter.updatePageLoading(currentLoading)
        }
    }

    /**
     * Only a failed first page shows the error view with a retry button. For later pages the
     * footer is simply hidden, and because the view model's offset did not advance, the next
     * qualifying scroll requests the same page again.
     */
    private fun showError(position: Int) {
        setLoadingStatus(false, position)
        if (position == 0) {
            binding.viewListStatus.setErrorVisible(true)
            binding.viewListStatus.setRetryListener {
                binding.viewListStatus.setErrorVisible(false)
                listViewModel.fetchPageThemes(categoryId)
            }
        }
    }

    /**
     * Offset 0 replaces the adapter contents and later offsets append to them; a null list only
     * stops the loading indicator.
     */
    private fun showThemePage(loadPosition: Int, themeList: List<KeyboardListItem>?) {
        setLoadingStatus(false, loadPosition)
        if (themeList == null) {
            return
        }
        if (loadPosition == 0) {
            listAdapter.updateThemeList(themeList)
        } else {
            listAdapter.appendPageThemes(themeList)
        }
    }

    override fun initObservers() {
        // The pair's first value is the offset the request used. The state codes follow the view
        // model: 1 is loading, 2 is a non-empty page, and 3 is an empty or missing result.
        listViewModel.pageListState.observe(this) { viewState: ViewState<Pair<Int, List<KeyboardListItem>?>> ->
            val loadPosition = viewState.date.first
            when (viewState.state) {
                2 -> {
                    showThemePage(loadPosition, viewState.date.second)
                }
                1 -> {
                    setLoadingStatus(true, loadPosition)
                }
                3 -> {
                    showError(loadPosition)
                }
                else -> {
                    setLoadingStatus(false, loadPosition)
                }
            }
        }
        // listAdapter is lateinit and categoryId is assigned in initViews, so initViews must have
        // run before this method.
        listViewModel.fetchPageThemes(categoryId)

        // Empty ad slots reported by the adapter are queued by index. Each index emitted by
        // loadingFeedAd is loaded against the host activity, and each loaded pair is passed back
        // to the adapter.
        listAdapter.onAdAbsent = { index ->
            listViewModel.enqueueAdRequest(index)
        }
        listViewModel.loadingFeedAd.observe(viewLifecycleOwner, { adIndexEvent ->
            adIndexEvent?.let { listViewModel.loadAd(requireActivity(), it) }
        })
        listViewModel.feedAdLoaded.observe(viewLifecycleOwner, { pair ->
            listAdapter.updateEmbeddedAd(pair.first, pair.second)
        })
    }

    override fun initViews() {
        categoryId = arguments?.getString(EXTRA_CATEGORY_ID)
        listViewModel.categoryName = arguments?.getString(EXTRA_CATEGORY_NAME)
        listAdapter = KeyboardHomeListAdapter()
        listAdapter.setOnThemeClickListener(this)
        // The grid has two columns; the adapter's spanSizeLookup decides which items span more
        // than one.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = listAdapter.spanSizeLookup
        binding.rvThemeList.layoutManager = gridLayoutManager
        binding.rvThemeList.adapter = listAdapter
        binding.rvThemeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Load the next page once the user scrolls down to within 3 items of the end
                val itemCount = gridLayoutManager.itemCount
                val lastPosition = gridLayoutManager.findLastVisibleItemPosition()
                // Example: with 40 items and position 37 last visible, remain is 3, which triggers
                // a fetch while scrolling down. If position 36 is last visible, remain is 4 and
                // nothing happens.
                val remain = itemCount - lastPosition
                if (listViewModel.isAllPageComplete) {
                    return
                }
                if (!listViewModel.isPageListLoading()
                    && dy > 0 && remain <= 3
                ) {
                    // Posting defers the fetch until after this scroll callback returns, because
                    // the fetch's synchronous LiveData update changes the adapter. realBinding is
                    // null-checked because the view may be gone by the time the post runs.
                    realBinding?.rvThemeList?.post {
                        listViewModel.fetchPageThemes(categoryId)
                    }
                }
            }
        })
        binding.rvThemeList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)
                val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
                // The top gap goes only to items whose adapter position is below the span count,
                // which in this two-column grid means positions 0 and 1.
                if (position < spanCount) {
                    outRect.top = resources
                        .getDimensionPixelSize(R.dimen.theme_pack_space)
                }
            }
        })
        UnlockRewardedAd.loadAd(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground refreshes the keyboard activation state, and all ad items
        // are dropped once a subscription is active.
        listAdapter.updateKeyboardActivate()
        if (Subscribe2.isSubscribed()) {
            listAdapter.hideAllAds()
        }
    }

    override fun onThemeClick(theme: KeyboardListItem) {
        // If the fragment is no longer attached to a context, the click is ignored.
        context?.let {
            val previousPage = FontPageNames.keyboardPageName(listViewModel.categoryName)
            val slideSwitch = RemoteConfig.getInstance().getString(KEYBOARD_SLIDE_SWITCH)
            // Only the exact string "1" selects the slide screen, which receives the adapter's
            // whole current list. Any other value opens the detail screen with just the theme key.
            if ("1" == slideSwitch) {
                startActivity(
                    KeyboardSlideActivity.createIntent(
                        it,
                        categoryId,
                        theme,
                        previousPage,
                        listAdapter.getKeyboardList()
                    )
                )
            } else {
                KeyboardDetailActivity.start(it, previousPage, theme.key)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentKeyboardsListBinding.inflate(inflater, container, false)
}
