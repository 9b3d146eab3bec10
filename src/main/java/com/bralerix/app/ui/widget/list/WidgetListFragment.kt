/*
 * Shows one category's widgets in a grid and loads more pages as the user scrolls. newInstance
 * puts a request key and a category name into the arguments. initViews reads them back and sets up
 * the adapter, grid and scroll listener. initObservers links the view model's items,
 * initialLoading and error to the adapter and status view, then starts the first load with the
 * request key. A tap opens WidgetContentActivity and reports a click with the same TrackSpec.
 */
package com.bralerix.app.ui.widget.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import valtara.adapter.ItemListener
import app.extension.startFragmentSafely
import app.track.ins.TrackReporter
import base.BindingFragment
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.FragmentListWidgetBinding

class WidgetListFragment : BindingFragment<FragmentListWidgetBinding>() {

    /**
     * It stays empty until initViews reads the arguments, and it must be set before initObservers
     * passes it to initKeyAndLoadInitial.
     */
    private var requestKey = ""

    private var categoryName = ""

    companion object {

        private const val TAG: String = "WidgetListFragment"
        /**
         * Shared with the adapter's span math, so a type-3 row fills a whole row of this grid.
         */
        const val SPAN_COUNT: Int = 3

        fun newInstance(
            key: String?,
            name: String?
        ) = WidgetListFragment().apply {
            arguments = Bundle().apply {
                // A null key or name is stored as an empty string, matching the defaults used when
                // initViews reads them.
                putString("request_key", key ?: "")
                putString("key_name", name ?: "")
            }
        }
    }

    private val viewModel by viewModels<WidgetListViewModel>()

    private var listAdapter: WidgetHomeListAdapter? = null

    private fun initRecyclerView() {
        val context = requireContext()
        listAdapter = WidgetHomeListAdapter(context).apply {
            onItemClickListener = object : ItemListener<ThemePackItem> {
                override fun onItemSelected(item: ThemePackItem) {
                    val trackSpec = TrackSpec()
                    // A category named "Cute" gives the page name "widget_page_Cute".
                    trackSpec.pageName = "widget_page_${categoryName}"
                    trackSpec.title = item.title.orEmpty()
                    // The same TrackSpec goes into the intent and into the click report, so both
                    // carry the same page name and title.
                    val intent = WidgetContentActivity.createIntent(
                        requireContext(), item, trackSpec
                    )
                    startFragmentSafely(intent)
                    TrackReporter
                        .report(
                            "widget_page",
                            "rs_click",
                            trackSpec
                        )
                }
            }
        }
        val gridLayoutManager = WrapGridLayoutManager(context, SPAN_COUNT)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // If the adapter is not there yet, every position spans the full row.
                return listAdapter?.getItemSpanSize(position, SPAN_COUNT) ?: SPAN_COUNT
            }
        }
        binding.recyclerView.let {
            it.layoutManager = gridLayoutManager
            it.setHasFixedSize(true)
            it.adapter = listAdapter
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                // 计算距离底部的项数
                val distanceToEnd = gridLayoutManager.itemCount - lastVisibleItem
                val shouldLoad = distanceToEnd <= 3

                // 检查是否需要加载更多
                if (dy > 0 && shouldLoad) {
                    // Posting moves loadMore out of the scroll callback; realBinding?. skips the
                    // post if the view binding is already gone.
                    realBinding?.recyclerView?.post {
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentListWidgetBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        arguments?.run {
            requestKey = getString("request_key", "")
            categoryName = getString("key_name", "")
        }
        initRecyclerView()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.items.observe(viewLifecycleOwner) {
            listAdapter?.submitList(it)
        }
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            // The list is hidden for as long as the first load is running, and the status view
            // shows its loading state in its place.
            binding.recyclerView.isVisible = !it
            binding.viewStatus.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.viewStatus.setErrorVisible(it)
        }
        // Retry goes to the view model, which then reports its progress through the same LiveData
        // observed above.
        binding.viewStatus.setRetryListener {
            viewModel.retry()
        }
        viewModel.initKeyAndLoadInitial(requestKey)
    }
}
