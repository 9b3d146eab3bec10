/*
 * Shows icon packs in a four-column grid and loads them page by page from the server's icon
 * section. The first page is requested once observers are set up, and each later page when the
 * grid is scrolled to its last position. The offset and loading fields allow one request at a time
 * and stop paging after an empty page. Taps are reported with the argument page name only when the
 * click argument is true.
 */
package com.bralerix.app.ui.icon.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callatix.CallaTixTracker
import app.data.source.DataSetRemoteDataSource
import app.extension.getPageName
import base.BindingFragment
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.FragmentIconRecommendListBinding
import kotlinx.coroutines.launch

/**
 * The recommended icon packs under a preview, a page at a time from the "icon" section. The page
 * name comes from the arguments; "click" tells whether a tap on a pack is reported.
 */
class IconRecommendListFragment : BindingFragment<FragmentIconRecommendListBinding>() {

    private var listAdapter: IconRecommendListAdapter? = null

    /** The next page's offset; -1 once the server has no more. */
    private var offset = 0
    private var loading = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentIconRecommendListBinding {
        return FragmentIconRecommendListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        listAdapter = IconRecommendListAdapter(requireContext()) { item -> onItemClick(item) }
        val manager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll step while the last position is visible; loadPage ignores
                // the calls made during a request or after the end.
                if (manager.findLastVisibleItemPosition() >= manager.itemCount - 1) {
                    listAdapter?.showItemLoading()
                    loadPage()
                }
            }
        })
    }

    override fun initObservers() {
        super.initObservers()
        loadPage()
    }

    private fun loadPage() {
        // loading blocks a second request while one runs, and a negative offset means an empty
        // page already came back.
        if (loading || offset < 0) return
        loading = true
        // Decided before the request, so the first page replaces the list and later pages are
        // appended.
        val first = offset == 0
        // Tied to the view's lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val data = DataSetRemoteDataSource.getIconData(SECTION_KEY, offset)
            // Only the first section's items are shown.
            val items = data.sections?.firstOrNull()?.items.orEmpty()
            // An empty page ends paging; otherwise the offset the server returns is where the next
            // page starts.
            offset = if (items.isEmpty()) -1 else data.offset
            if (first) listAdapter?.submitList(items) else listAdapter?.appendItems(items)
            loading = false
        }
    }

    private fun onItemClick(item: ThemePackItem) {
        // A missing argument counts as false, so taps are reported only when the caller set click
        // to true.
        if (arguments?.getBoolean(EXTRA_CLICK, false) != true) return
        CallaTixTracker.trackIconRsClick(TrackSpec().apply {
            pageName = arguments.getPageName("")
            key = item.key ?: ""
            title = item.title ?: ""
        })
    }

    companion object {
        private const val SECTION_KEY = "icon"
        private const val EXTRA_CLICK = "click"
        private const val SPAN_COUNT = 4
    }
}
