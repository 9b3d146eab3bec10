/*
 * Shows a grid of mixed resource wrappers that the view model loads and pages, and sends each tap
 * to a detail screen chosen by the wrapper's viewType and the class of its item. The adapter and
 * the view model are joined through observers: full loads replace the list, later pages are
 * appended, and positions the adapter selects are queued for feed ads, which are loaded and then
 * pushed back into the adapter. Tracking calls go out for clicks and for the automatic cool-font
 * popup. The host callback and the category key arrive only through the companion's setCategoryKey
 * then newInstance sequence.
 */
package com.bralerix.mix.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BindingFragment
import com.bralerix.app.ad.AdCoverManager
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.main.keyboard.slide.KeyboardSlideActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.mix.data.MixResourceWrapperItem
import com.synovik.inputmethod.databinding.FragmentMixResourceListBinding
import feature.FeatureSwitch
import app.extension.adViewModelFactory
import app.extension.getSource
import app.extension.startFragmentSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mix.ui.MixTrackReporter
import app.track.ins.ThemePackTrack
import app.track.ins.getSpecFromIntent

class MixResourceListFragment : BindingFragment<FragmentMixResourceListBinding>() {
    /**
     * Assigned only by newInstance; every use is null-safe, so without a host the report strings
     * fall back to empty and host-driven steps are skipped.
     */
    private var mixResourceCallback: MixListFeedHost? = null
    /**
     * Created in initRecyclerView; click handlers, onResume and the observers all read it, so they
     * rely on initViews having run first.
     */
    private lateinit var listAdapter: MixResourceListAdapter

    /**
     * The factory reads the host's feed ad only when viewModel is first accessed; with no host it
     * passes null.
     */
    private val viewModel by viewModels<MixResourceListViewModel>(
        factoryProducer = {
            adViewModelFactory(mixResourceCallback?.getFeedAd())
        }
    )

    /**
     * Builds the detail-screen spec: page name from the host source, and the layout as a string
     * extra, so layout 2 is stored as "2".
     */
    private fun buildTrackSpec(layout: Int): TrackSpec {
        return TrackSpec().apply {
            pageName = getReportSource()
            putExtra(
                "layout", "$layout"
            )
        }
    }

    /**
     * Builds the list that is passed along with the clicked resource when a cool-font screen is
     * opened.
     */
    private fun getZalleRioList(): List<ZalleRioResouce> {
        val coolFonts = arrayListOf<ZalleRioResouce>()
        for (item in listAdapter.getData()) {
            // Only view type 3 wrappers holding a ZalleRioResourceItem are collected, in adapter
            // order.
            if (item.viewType == 3) {
                (item.item as? ZalleRioResourceItem)?.let {
                    coolFonts.add(it.resource)
                }
            }
        }
        return coolFonts
    }

    /**
     * Handles taps on items nested inside a row. Only HighlightItem and ThemePackItem open a
     * screen, but the click is reported for any item type, including unmatched ones.
     */
    private fun handleInnerItemClick(item: Any, layout: Int) {
        if (item is HighlightItem) {
            startFragmentSafely(
                this,
                HighlightDetailsActivity.createIntent(
                    requireActivity(),
                    item,
                    buildTrackSpec(layout)
                )
            )
        } else if (item is ThemePackItem) {
            startFragmentSafely(
                this,
                IconsDetailActivity.createIntent(requireActivity(), item, null, layout)
            )
        }
        MixTrackReporter.reportInsOrIconClick(
            item,
            getReportLayout(),
            getReportSource(),
            layout
        )
    }

    /**
     * Gets the position from the child's layout position. A null wrapper reports nothing and opens
     * nothing. The download click is reported before routing, and a branch runs only when both
     * viewType and item class match.
     */
    private fun handleItemClick(view: View?) {
        if (view == null) return
        val position = binding.recyclerView.getChildLayoutPosition(view)
        val wrapperItem = listAdapter.getItem(position)
        val item = wrapperItem?.item
        reportDownloadClick(wrapperItem)
        var intent: Intent? = null
        if (wrapperItem != null && wrapperItem.viewType == 3 && item is ZalleRioResourceItem) {
            intent = ZalleRioContentActivity.buildIntentWithOptions(
                requireActivity(),
                item.resource,
                getReportSource(),
                getZalleRioList(),
                viewModel.categoryKey,
                isMix = true,
                offset = viewModel.offset
            )
        } else if (wrapperItem != null && wrapperItem.viewType == 4 && item is ThemePackItem) {
            // Starts the preview directly, so intent stays null and the startFragmentSafely call
            // below is skipped; viewType 8 does the same through onThemeClick.
            ThemePackPreviewActivity.startFromContext(requireActivity(), item, getReportSource())
        } else if (wrapperItem != null && wrapperItem.viewType == 5 && item is ThemePackItem) {
            intent = IconsDetailActivity.createIntent(
                requireActivity(),
                item,
                null,
                wrapperItem.layout
            )
        } else if (wrapperItem != null && wrapperItem.viewType == 6 && item is Wallpaper) {
            intent = WallpaperDetailNewActivity.createIntent(
                requireActivity(),
                item,
                getReportSource()
            )
        } else if (wrapperItem != null && wrapperItem.viewType == 7 && item is HighlightItem) {
            intent = HighlightDetailsActivity.createIntent(
                requireActivity(),
                item,
                buildTrackSpec(wrapperItem.layout)
            )
        } else if (wrapperItem != null && wrapperItem.viewType == 8 && item is KeyboardListItem) {
            onThemeClick(item)
        }

        intent?.let {
            startFragmentSafely(this, it)
        }
    }

    /**
     * Bridges adapter events back into this fragment: ad slots, whole-row taps, nested-item taps
     * and tab switches.
     */
    private val onMixClickListener = object : MixListListener {
        override fun onPositionSelected(position: Int) {
            // Only queues the position; the view model later emits it on loadingFeedAd, which
            // triggers loadAd in initObservers.
            viewModel.enqueueAdRequest(position)
        }

        override fun onViewClicked(view: View) {
            handleItemClick(view)
        }

        override fun onItemClicked(item: Any, layout: Int) {
            handleInnerItemClick(item, layout)
        }

        override fun switchMainTab(tab: Int, childTab: Int?) {
            context?.let { context ->
                startFragmentSafely(
                    this@MixResourceListFragment,
                    MainActivity.createIntentWithChildTab(context, tab, childTab)
                )
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMixResourceListBinding {
        return FragmentMixResourceListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        // The key comes from the arguments newInstance copied; it is null if setCategoryKey was
        // not called first.
        viewModel.attach(arguments?.getString(EXTRA_CATEGORY_KEY))
        initRecyclerView()
    }

    private fun initRecyclerView() {
        listAdapter = MixResourceListAdapter(onMixClickListener)
        binding.recyclerView?.run {
            adapter = listAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        setupScrollListener()
    }

    private fun onThemeClick(theme: KeyboardListItem) {
        val context = context ?: return
        // The switch chooses between a swipeable slide of the section's keyboards and the single
        // detail screen.
        if (FeatureSwitch.isEnabled("keyboard_slide_switch")) {
            val slideKey = theme.sectionKey
            // A null section key is looked up as an empty string.
            val slideList = listAdapter.getKeyboardList(slideKey ?: "")
            startActivity(
                KeyboardSlideActivity.createIntent(
                    context,
                    slideKey,
                    theme,
                    getReportSource(),
                    slideList
                )
            )
        } else {
            KeyboardDetailActivity.start(context, getReportSource(), theme.key)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // While the initial load runs, the list is hidden and the status page shows its loading
        // state.
        viewModel.initialLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.recyclerView.visibility = if (isLoading) View.GONE else View.VISIBLE
            binding.statusPage?.setLoadingVisible(isLoading)
        }

        viewModel.error.observe(viewLifecycleOwner) { hasError ->
            binding.statusPage?.setErrorVisible(hasError)
        }

        // A full result replaces the adapter's data; moreItems below appends a loaded page
        // instead.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter.submitList(items)
        }

        viewModel.moreItems.observe(viewLifecycleOwner) { items ->
            listAdapter.appendItems(items)
        }

        // Null positions are ignored; loading needs the activity, which requireActivity expects to
        // be attached.
        viewModel.loadingFeedAd.observe(viewLifecycleOwner) { position ->
            if (position != null) {
                viewModel.loadAd(requireActivity(), position)
            }
        }

        viewModel.feedAdLoaded.observe(viewLifecycleOwner) { pair ->
            listAdapter.updateFeedAd(pair.first, pair.second)
        }

        binding.statusPage?.setRetryListener {
            viewModel.loadInitial()
        }

        // Registered against this fragment; the manager's callbacks hide or show every feed ad
        // row.
        AdCoverManager.register(this, object : AdCoverManager.AdCoverCallback {
            override fun onHideAd() {
                listAdapter.showOrHideFeedAd(false)
            }

            override fun onShowAd() {
                listAdapter.showOrHideFeedAd(true)
            }
        })
        // Runs last, after every observer and the retry listener are in place.
        viewModel.loadInitial()
    }

    /**
     * A HomeFontFragment parent takes over the report. Otherwise the spec comes from the activity
     * intent, or is new, and its page name is the intent source unless that source is "0", in
     * which case the host source is used.
     */
    private fun reportBackendGetRs(isSuccess: Boolean) {
        val parent = parentFragment
        if (parent is HomeFontFragment) {
            parent.reportBackendGetRs(isSuccess)
        } else {
            val spec = activity?.intent.getSpecFromIntent() ?: TrackSpec()
            spec.pageName = if (activity?.intent.getSource() == "0") {
                getReportSource()
            } else {
                activity?.intent.getSource()
            }
            ThemePackTrack.trackBackendRs(spec, isSuccess)
        }
    }

    /**
     * A null wrapper reports nothing.
     */
    private fun reportDownloadClick(wrapperItem: MixResourceWrapperItem?) {
        wrapperItem?.let {
            MixTrackReporter.reportDownloadClick(
                wrapperItem,
                getReportLayout(),
                getReportSource(),
                wrapperItem.layout
            )
        }
    }

    private fun setupScrollListener() {
        // Without a GridLayoutManager this returns early, so neither paging nor the span lookup is
        // installed.
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager ?: return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mixResourceCallback?.onScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                // Near the end of the list: request the next page
                if (visibleItemCount + lastVisible >= totalItemCount) {
                    // Posting defers adapter changes until after the scroll callback; realBinding
                    // is null-safe if the view is gone by then.
                    realBinding?.recyclerView?.post {
                        if (viewModel.canLoadMore()) {
                            listAdapter.showItemLoading()
                            viewModel.loadMore()
                        }
                    }
                }
            }
        })

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // An item the adapter does not return takes 6 spans.
                return listAdapter.getItem(position)?.spanCount ?: 6
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a subscription made on another screen removes ads when the
        // user comes back.
        if (Subscribe2.isSubscribed()) {
            listAdapter.hideAllAds()
        }
        listAdapter.updateZalleRio()
        mixResourceCallback?.preLoadAds()
    }

    /**
     * Opens the cool-font screen for a chosen item with source "activate_popup". Every path
     * reports the backend result exactly once: false when there are no items, no match, or a
     * non-font item, and true after starting the screen.
     */
    fun showAutoZalleRioPage() {
        val items = viewModel.items.value
        if (items.isNullOrEmpty()) {
            reportBackendGetRs(false)
            return
        }

        lifecycleScope.launch {
            // Copies the list so the search on a background thread does not read the LiveData's
            // list.
            getLockedItem(items.toList())?.let { item ->
                val font = item.item as? ZalleRioResourceItem
                if (font != null) {
                    startFragmentSafely(
                        this@MixResourceListFragment,
                        ZalleRioContentActivity.buildIntentWithOptions(
                            requireActivity(),
                            font.resource,
                            "activate_popup",
                            getZalleRioList(),
                            viewModel.categoryKey,
                            isMix = true,
                            offset = viewModel.offset
                        )
                    )
                    reportBackendGetRs(true)
                } else {
                    reportBackendGetRs(false)
                }
            } ?: reportBackendGetRs(false)
        }
    }

    // Prefers the first locked cool font, otherwise the first cool font at all
    private suspend fun getLockedItem(items: List<MixResourceWrapperItem>): MixResourceWrapperItem? =
        withContext(Dispatchers.Default) {
            try {
                items.firstOrNull { it.item is ZalleRioResourceItem && !it.item.isUnLocked() }
                    ?: items.firstOrNull { it.item is ZalleRioResourceItem }
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Falls back to an empty string when no host is set.
     */
    private fun getReportLayout(): String {
        return mixResourceCallback?.getReportLayout() ?: ""
    }

    private fun getReportSource(): String {
        return mixResourceCallback?.getReportSource() ?: ""
    }

    private fun setMixResourceCallback(callback: MixListFeedHost) {
        this.mixResourceCallback = callback
    }

    companion object {
        private const val EXTRA_CATEGORY_KEY = "mix_category_key"

        // Collects arguments for the next instance; cleared by newInstance
        private val extras = bundleOf()

        /**
         * Returns the companion so calls chain, as in setCategoryKey(key).newInstance(host).
         */
        fun setCategoryKey(categoryKey: String): Companion {
            extras.putString(EXTRA_CATEGORY_KEY, categoryKey)
            return this
        }

        /**
         * The host is set directly on the instance rather than stored in the arguments bundle.
         */
        fun newInstance(callback: MixListFeedHost): MixResourceListFragment {
            val newBundle = Bundle().apply {
                putAll(extras)
            }
            extras.clear()

            return MixResourceListFragment().apply {
                setMixResourceCallback(callback)
                arguments = newBundle
            }
        }
    }
}
