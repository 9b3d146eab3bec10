/*
 * Loads hashtag sets in pages through loadPage, which is called from initViews, when a scroll
 * reaches the bottom, and from the retry button. The offset and loading fields carry the paging
 * state between these calls. The first page shows its progress and failure in pageStatus, while
 * later pages show a loading row inside the adapter. After each page, and on every onResume, the
 * adapter is given HashTagRepository's unlocked list so lock badges stay current.
 */
package com.bralerix.app.ui.ins.hashtag.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extension.startFragmentSafely
import app.hashtag.HashTagRepository
import base.BindingFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.inputmethod.hashtag.app.details.HashTagDetailsActivity
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.synovik.inputmethod.databinding.FragmentHighlightListBinding
import kotlinx.coroutines.launch
import valtara.hashtag.HashTagGroupListener

/**
 * The hashtag tab of the ins home: hashtag sets page by page, their lock state refreshed on each
 * return; a tapped set opens its detail screen.
 */
class InsHashTagListFragment : BindingFragment<FragmentHighlightListBinding>() {

    private val listAdapter = InsHashTagListAdapter()
    /**
     * A value of 0 means the first page is next, a positive value is the offset the last page
     * returned, and -1 means an empty page ended the paging.
     */
    private var offset = 0
    /**
     * Keeps repeated onScrolled calls from starting a second request while one is still running.
     */
    private var loading = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHighlightListBinding {
        return FragmentHighlightListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        listAdapter.onItemListener = object : HashTagGroupListener {
            override fun onGroupSelected(item: HashTagItemGroup) {
                val trackSpec = TrackSpec()
                trackSpec.type = "hashtag"
                trackSpec.pageName = "highlight_page_hashtag"
                startFragmentSafely(
                    this@InsHashTagListFragment,
                    HashTagDetailsActivity.createIntent(requireActivity(), item.key.orEmpty(), item, trackSpec)
                )
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is false at the bottom of the list, or when the list is too short to
                // scroll. onScrolled fires many times, and the loading flag drops the extra calls.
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

    override fun onResume() {
        super.onResume()
        // Runs in the view's lifecycle scope, so the refresh stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            listAdapter.refreshStatus(HashTagRepository.getUnlockedList())
        }
    }

    private fun loadPage() {
        if (loading || offset < 0) return
        loading = true
        val first = offset == 0
        if (first) {
            binding.pageStatus.setLoadingVisible(true)
        } else {
            listAdapter.showItemLoading()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val dataSet = HashTagRepository.getHashTagDataSet(offset)
            val items = dataSet.items.orEmpty()
            // The flag is cleared before the binding check, so paging is not left blocked when the
            // view has gone.
            loading = false
            val binding = realBinding ?: return@launch
            // For example, a returned offset of 20 makes the next loadPage ask from 20. An empty
            // page sets -1, so loadPage returns at once from then on.
            offset = if (items.isEmpty()) -1 else dataSet.offset
            if (first) {
                binding.pageStatus.setLoadingVisible(false)
                if (items.isEmpty()) {
                    // An empty first page puts the offset back to 0 rather than leaving it at -1,
                    // so the retry button can ask for the first page again.
                    offset = 0
                    binding.pageStatus.setErrorVisible(true)
                    return@launch
                }
                listAdapter.submitList(items)
            } else {
                listAdapter.appendItems(items)
            }
            // The unlocked list is reapplied after every page so that newly added rows show their
            // current lock state.
            listAdapter.refreshStatus(HashTagRepository.getUnlockedList())
        }
    }

    companion object {
        fun newInstance(): InsHashTagListFragment = InsHashTagListFragment()
    }
}
