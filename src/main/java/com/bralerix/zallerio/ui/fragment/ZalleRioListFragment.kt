/*
 * Shows one category's cool fonts from a view model and opens a font's detail screen on a tap.
 * initViews builds the adapter and list, asks for more rows when the list can scroll no further
 * down, and attaches the view model to the category from the arguments. initObservers then feeds
 * the adapter, the loading and error states and the taps. Since the adapter is lateinit,
 * initObservers must run after initViews. Each resume passes the subscription state and asks for a
 * status refresh. The detail screen gets the whole loaded list and the category key.
 */
package com.bralerix.zallerio.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.ui.adapter.ZalleRioListAdapter
import com.bralerix.zallerio.ui.viewmodel.ZalleRioListViewModel
import com.synovik.inputmethod.databinding.FragmentMixResourceListBinding
import app.extension.startFragmentSafely

/**
 * The cool fonts of one category (the home font page's cool-font tab, or a category page); a tap
 * opens the font's detail with the list around it.
 */
class ZalleRioListFragment : BindingFragment<FragmentMixResourceListBinding>() {

    private val viewModel: ZalleRioListViewModel by viewModels()
    private lateinit var listAdapter: ZalleRioListAdapter

    /**
     * Only the font items of the loaded list count, and other item kinds are dropped. Before
     * anything loads, the list is empty.
     */
    private fun fonts(): List<ZalleRioResourceItem> =
        viewModel.items.value.orEmpty().filterIsInstance<ZalleRioResourceItem>()

    override fun initViews() {
        super.initViews()
        listAdapter = ZalleRioListAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on each scroll event while the bottom is reached, so loadMore can be
                // called several times in a row.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadMore()
                }
            }
        })
        binding.statusPage?.setRetryListener { viewModel.retry() }
        viewModel.attach(
            arguments?.getString(EXTRA_CATEGORY_KEY).orEmpty(),
            arguments?.getString(EXTRA_CATEGORY_NAME).orEmpty()
        )
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.items.observe(viewLifecycleOwner) {
            listAdapter.submitList(it.filterIsInstance<ZalleRioResourceItem>())
        }
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.statusPage?.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusPage?.setErrorVisible(it)
        }
        // The adapter's event is nullable in type, hence the safe call. getContentIfNotHandled
        // keeps an already handled tap from opening the detail again when the observer gets the
        // last value anew.
        listAdapter.itemClickEvent?.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { openDetail(it, null) }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.setRemoveAd(Subscribe2.isSubscribed())
        viewModel.refreshStatus()
    }

    private fun openDetail(item: ZalleRioResourceItem, source: String?) {
        // The download click is reported before the detail opens, with the hosting activity's
        // intent, which is null if the fragment is detached.
        viewModel.reportDownloadClick(item, activity?.intent)
        startFragmentSafely(
            this,
            ZalleRioContentActivity.buildIntentWithOptions(
                requireActivity(),
                item.resource,
                source,
                fonts().map { it.resource },
                viewModel.key
            )
        )
    }

    /** Opens the first locked cool font (else the first one) for the activation popup. */
    fun showAutoZalleRioPage() {
        val list = fonts()
        // With fonts A (unlocked), B (locked) and C (locked), this opens B. If all are unlocked it
        // opens A, and an empty list opens nothing.
        val item = list.firstOrNull { !it.isUnLocked() } ?: list.firstOrNull() ?: return
        openDetail(item, "activate_popup")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMixResourceListBinding.inflate(inflater, container, false)

    companion object {
        private const val EXTRA_CATEGORY_KEY = "zallerio_category_key"
        private const val EXTRA_CATEGORY_NAME = "zallerio_category_name"

        // The category key and name travel in the arguments so they survive recreation. initViews
        // reads them back, as empty strings if missing.
        fun newInstance(categoryKey: String, categoryName: String): ZalleRioListFragment {
            return ZalleRioListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CATEGORY_KEY, categoryKey)
                    putString(EXTRA_CATEGORY_NAME, categoryName)
                }
            }
        }
    }
}
