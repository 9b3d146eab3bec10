/*
 * Hosts one category of theme packs in a grid and connects ThemePackListAdapter to
 * ThemePackListViewModel. The category, display name and resource type come from the arguments set
 * by newInstance. LiveData from the view model feeds the adapter with full lists, appended pages
 * and loaded ads. The adapter's empty ad slots and the scroll position flow back into the view
 * model as ad requests and loadMore calls. Taps open the preview screen with the category name and
 * resource type.
 */
package com.bralerix.app.main.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import valtara.adapter.ItemPositionListener
import app.track.ins.FontPageNames
import base.BindingFragment
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentThemePackListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import adslot.AdSlotFour
import adslot.AdSlotOne
import adslot.AdSlotThree
import adslot.AdSlotTwo
import com.bralerix.app.ad.load

class ThemePackListFragment :
    BindingFragment<FragmentThemePackListBinding>() {

    private val viewModel: ThemePackListViewModel by viewModels()
    /**
     * categoryName is read when a tap happens, so it only needs to be set by the time items can be
     * clicked.
     */
    private val listAdapter = ThemePackListAdapter { item ->
        ThemePackPreviewActivity.startFromContext(requireActivity(), item,
            FontPageNames.themePageName(categoryName), false, viewModel.resType)
    }

    private var categoryName: String? = null

    /**
     * Exits early unless the RecyclerView uses a GridLayoutManager, which skips both paging and
     * full-width rows.
     */
    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager
        val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = gridLayoutManager.childCount
                // With 20 rows, 8 attached and row 12 last visible, 8 + 12 >= 20 triggers loading.
                // The check can pass on each scroll event near the end.
                val lastOfVisible = gridLayoutManager.findLastVisibleItemPosition()
                // Load the next page once the end of the list comes into view
                if (visibleItemCount + lastOfVisible >= gridLayoutManager.itemCount) {
                    // Posting defers the adapter change until after the scroll callback, because
                    // RecyclerView rejects notify calls made during one.
                    realBinding?.recyclerView?.post {
                        listAdapter.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = listAdapter
                return when (adapter.getItemViewType(position)) {
                    // Ad and loading rows span the full row, while theme items and spacers take
                    // one cell.
                    R.layout.item_theme_pack_ad, R.layout.loading_font_item -> gridLayoutManager.spanCount
                    else -> 1
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemePackListBinding {
        return FragmentThemePackListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Uses the literal key that newInstance writes, so both must change together.
        viewModel.resType = arguments?.getString("res_type", null)
        listAdapter.onAdListener = object : ItemPositionListener {
            override fun onPositionSelected(position: Int) {
                // Empty ad slots reported by the adapter are queued in the view model by their
                // position.
                viewModel.enqueueAdRequest(position)
            }
        }
        binding.recyclerView.adapter = listAdapter
    }

    override fun initObservers() {
        categoryName = arguments?.getString(KEY_NAME)
        // Without a category argument, no initial load is started.
        arguments?.getString(KEY_CATEGORY)?.let { viewModel.initKeyAndLoadInitial(it) }
        viewModel.items.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? ThemePackListAdapter)?.submitList(it)
        }
        // A later page is appended with its own loading trailer; an empty page ends paging in the
        // adapter.
        viewModel.moreItems.observe(viewLifecycleOwner) { listAdapter.appendItems(it) }
        viewModel.initialLoading.observe(viewLifecycleOwner) { loading ->
            binding.recyclerView.visibility = if (loading) View.GONE else View.VISIBLE
            binding.statusPage.setLoadingVisible(loading)
        }
        viewModel.error.observe(viewLifecycleOwner) { binding.statusPage.setErrorVisible(it) }
        // A null index is ignored; otherwise the activity is passed to loadAd for that position.
        viewModel.loadingFeedAd.observe(viewLifecycleOwner) { index ->
            index?.let { viewModel.loadAd(requireActivity(), it) }
        }
        viewModel.feedAdLoaded.observe(viewLifecycleOwner) {
            // The pair holds the list position and the loaded ad that goes into that slot.
            listAdapter.updateFeedAd(it.first, it.second)
        }
        binding.statusPage.setRetryListener { viewModel.retry() }
        setupScrollListener()
    }

    override fun onResume() {
        super.onResume()
        // Subscribed users have every ad slot emptied on each resume.
        if (Subscribe2.isSubscribed()) {
            listAdapter.hideAllAds()
        }
        // All four ad slots are loaded on each resume, whatever the subscription state.
        requireActivity().apply {
            AdSlotOne.load(this)
            AdSlotTwo.load(this)
            AdSlotThree.load(this)
            AdSlotFour.load(this)
        }
    }

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_NAME = "category_name"

        /**
         * resType may be null, in which case the stored value is null and initViews reads back
         * null.
         */
        fun newInstance(category: String, name: String, resType: String?): ThemePackListFragment {
            return ThemePackListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CATEGORY, category)
                    putString(KEY_NAME, name)
                    putString("res_type", resType)
                }
            }
        }
    }
}
