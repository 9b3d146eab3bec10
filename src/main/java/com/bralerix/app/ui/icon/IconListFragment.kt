/*
 * Shows a vertical, endlessly scrolling list of theme pack items from IconListViewModel, with a
 * page-status view for loading, error and retry, and opens IconsDetailActivity when an item is
 * tapped. The view model's observed values drive the adapter: items replaces the list, and
 * moreItems appends to it. The scroll listener asks for more data near the end of the list.
 * setTempData stores a page name and a ZalleRioIconItem from outside. The next show event uses the
 * page name once, and the next click uses the item once. Observers reach the adapter through a
 * null-safe call, so any update that arrives while it is null is dropped.
 */
package com.bralerix.app.ui.icon

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.FragmentIconListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.TrackReporter
import app.extension.getPageName

class IconListFragment : BindingFragment<FragmentIconListBinding>() {

    private val viewModel: IconListViewModel by viewModels()

    /**
     * Handed to the detail screen on the next item click and then cleared, so it goes with at most
     * one click.
     */
    private var zalleRioIconItem: ZalleRioIconItem? = null

    private var listAdapter: IconListAdapter? = null

    private var pendingPageName: String? = null

    /**
     * Returns the stored name and clears it, so each value set by setTempData reaches at most one
     * show event. Later calls return null until it is set again.
     */
    private fun getPendingPageName(): String? {
        return pendingPageName.also {
            pendingPageName = null
        }
    }

    /**
     * Null title or key are sent as empty strings. The page name comes from the fragment
     * arguments, not from pendingPageName.
     */
    private fun reportClick(item: ThemePackItem) {
        TrackReporter.report(
            category = "icon_page",
            event = "rs_click",
            spec = TrackSpec().apply {
                putExtra("open_type", TrackReporter.defaultOpenType)
                title = item.title ?: ""
                pageName = arguments.getPageName()
                key = item.key ?: ""
            },
        )
    }

    private fun reportPageShow() {
        TrackReporter.report(
            category = "icon_page",
            event = "show",
            spec = TrackSpec().apply {
                putExtra("open_type", TrackReporter.defaultOpenType)
                // The pending name is consumed even when it is null or empty, but only a non-empty
                // value replaces the spec's pageName.
                getPendingPageName().takeIf { it.isNullOrEmpty().not() }?.let {
                    this.pageName = it
                }
            },
        )
    }

    private fun setupScrollListener() {
        val recyclerView = binding.recyclerView
        // If the layout manager is not a LinearLayoutManager, no listener is added and paging
        // never starts.
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisiblePosition = manager.findLastVisibleItemPosition()
                val totalItemCount = manager.itemCount
                val visibleItemCount = manager.childCount
                // The last visible position is added to the child count, so loading starts before
                // the true end. With 20 items, last visible 10 and 10 children, 10 + 10 >= 20
                // fires.
                if ((lastVisiblePosition + visibleItemCount >= totalItemCount)) {
                    // The view may already be gone, so the binding is read without throwing
                    realBinding?.recyclerView?.post {
                        listAdapter?.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    override fun initObservers() {
        super.initObservers()

        // The load starts before the observers below attach, and each observer is bound to the
        // view's lifecycle.
        viewModel.loadInitial()

        binding.pageStatus.setRetryListener { viewModel.retry() }

        viewModel.initialLoading.observe(viewLifecycleOwner) { loading ->
            binding.pageStatus.setLoadingVisible(loading)
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.pageStatus.setErrorVisible(error)
        }

        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter?.submitList(items)
        }

        viewModel.moreItems.observe(viewLifecycleOwner) { newItems ->
            listAdapter?.appendItems(newItems)
        }

        setupScrollListener()
    }

    override fun initViews() {
        super.initViews()
        val activity = requireActivity()
        // The click passes the held item, clears it, and only then reports the click.
        listAdapter = IconListAdapter(activity, clickListener = { item ->
            activity.startActivity(
                IconsDetailActivity.createIntent(
                    activity, item, zalleRioIconItem
                )
            )
            zalleRioIconItem = null
            reportClick(item)
        })
        val rv = binding.recyclerView
        rv.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        rv.setHasFixedSize(true)
        val spaceSize =
            rv.resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
        val horizontalSpaceSize =
            rv.resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
        // With spaceSize 8 and horizontal 12, the rects are top 16/bottom 8, top 8/bottom 16, and
        // 8/8, each with 12 on both sides.
        val topRect = Rect(horizontalSpaceSize, spaceSize * 2, horizontalSpaceSize, spaceSize)
        val middleRect = Rect(horizontalSpaceSize, spaceSize, horizontalSpaceSize, spaceSize * 2)
        val bottomRect = Rect(horizontalSpaceSize, spaceSize, horizontalSpaceSize, spaceSize)
        val marginRectItemDecoration = MarginRectItemDecoration(topRect, middleRect, bottomRect)
        rv.addItemDecoration(marginRectItemDecoration)
        rv.adapter = listAdapter
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // A show event is reported only when the page becomes visible, never when it is hidden.
        if (isVisibleToUser) {
            reportPageShow()
        }
    }

    /**
     * The page name is always overwritten, even with null. A null item keeps the earlier
     * zalleRioIconItem instead of clearing it.
     */
    fun setTempData(pageName: String?, item: ZalleRioIconItem?) {
        pendingPageName = pageName
        if (item != null) {
            zalleRioIconItem = item
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIconListBinding {
        return FragmentIconListBinding.inflate(inflater, container, false)
    }

    companion object {
        fun newInstance(source: String): IconListFragment {
            return IconListFragment().apply {
                // The source string is stored in the arguments under "key_source".
                arguments = Bundle().apply {
                    putString("key_source", source)
                }
            }
        }
    }
}
