/*
 * Pages through the highlights of the category whose key and banner flag newInstance stores in the
 * arguments, which initViews reads back. loadPage runs from initViews, from the scroll-to-bottom
 * listener and from retry, with offset and loading keeping one request in flight at a time. The
 * first page replaces the adapter's data, with the banner item prepended if asked for. Later pages
 * hide the loading row and append their items.
 */
package com.bralerix.app.ui.ins.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callatix.CallaTixIntents
import app.data.source.DataSetRemoteDataSource
import app.extension.startFragmentSafely
import base.BindingFragment
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.ins.InsPackBannerItem
import com.bralerix.app.data.model.ins.getAllItems
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.synovik.inputmethod.databinding.FragmentHighlightListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch

/**
 * The highlights of one category, page by page; the first page of the group may lead with the
 * banner that opens the profile maker. A tapped highlight opens its detail screen.
 */
class HighlightListFragment : BindingFragment<FragmentHighlightListBinding>() {

    /**
     * Nullable because the adapter needs requireContext and is only built in initViews.
     */
    private var listAdapter: HighlightListAdapter? = null
    private var categoryKey = ""
    private var offset = 0
    private var loading = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHighlightListBinding {
        return FragmentHighlightListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        // A missing argument gives an empty key, which is still passed to the request.
        categoryKey = arguments?.getString(EXTRA_CATEGORY_KEY) ?: ""
        val adapter = HighlightListAdapter(requireContext()).apply {
            onItemClickListener = object : ItemClickListener {
                override fun onItemClick(item: HighlightItem) {
                    val spec = TrackSpec().apply { pageName = "highlight_page" }
                    startFragmentSafely(
                        this@HighlightListFragment,
                        HighlightDetailsActivity.createIntent(requireActivity(), item, spec)
                    )
                }
            }
            onInsPackClickListener = {
                CallaTixIntents.openCallaTixPage(requireActivity(), "highlight_page")
            }
        }
        listAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is false at the bottom of the list, or when the list is too short to
                // scroll. The loading guard in loadPage drops repeated calls.
                if (!recyclerView.canScrollVertically(1)) {
                    loadPage()
                }
            }
        })
        binding.pageStatus.setRetryListener {
            binding.pageStatus.setErrorVisible(false)
            loadPage()
        }
        loadPage()
    }

    private fun loadPage() {
        // Skips the call while a request is running, or after an empty page has set the offset to
        // -1.
        if (loading || offset < 0) return
        loading = true
        val first = offset == 0
        if (first) {
            binding.pageStatus.setLoadingVisible(true)
        } else {
            // On later pages progress is shown as a row inside the list, not in pageStatus.
            listAdapter?.showItemLoading()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val data = DataSetRemoteDataSource.getHighlightListData(categoryKey, offset)
            val items = data.getAllItems()
            loading = false
            val binding = realBinding ?: return@launch
            // An empty page ends the paging.
            offset = if (items.isEmpty()) -1 else data.offset
            if (first) {
                binding.pageStatus.setLoadingVisible(false)
                if (items.isEmpty()) {
                    // Puts the offset back to 0 rather than -1, so retry can request the first
                    // page again.
                    offset = 0
                    binding.pageStatus.setErrorVisible(true)
                    return@launch
                }
                val list = ArrayList<Item>()
                // The banner is added only to the first page and goes ahead of the items. Appended
                // pages never add it.
                if (arguments?.getBoolean(EXTRA_SHOW_BANNER, false) == true) {
                    list.add(InsPackBannerItem(R.drawable.img_ins_pack_banner))
                }
                list.addAll(items)
                listAdapter?.setData(list)
            } else {
                // Removes the loading row that showItemLoading added before the new rows are
                // appended.
                listAdapter?.hideItemLoading()
                listAdapter?.appendItems(items)
            }
        }
    }

    companion object {
        private const val EXTRA_CATEGORY_KEY = "extra_category_key"
        private const val EXTRA_SHOW_BANNER = "extra_show_banner"

        /**
         * Values go into the arguments Bundle because the fragment manager keeps and restores it.
         * initViews reads both keys back from it.
         */
        fun newInstance(categoryKey: String, showBanner: Boolean): HighlightListFragment =
            HighlightListFragment().also {
                it.arguments = Bundle().apply {
                    putString(EXTRA_CATEGORY_KEY, categoryKey)
                    putBoolean(EXTRA_SHOW_BANNER, showBanner)
                }
            }
    }
}
