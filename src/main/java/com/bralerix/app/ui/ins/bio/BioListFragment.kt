/*
 * Shows a vertical list of bio entries supplied by BioListViewModel. initViews builds the adapter
 * and the RecyclerView. initObservers then ties the view model's loading, error and content
 * LiveData to the page status view and to the adapter. Tapping an entry logs the click and opens
 * BioDetailActivity with the view model's loaded data set and the tapped entry. The show event is
 * logged only while this fragment is the parent HomeInsFragment's current tab.
 */
package com.bralerix.app.ui.ins.bio

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import ad.placement.InsDetailBannerPrimary
import app.extension.startFragmentSafely
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.ins.HomeInsFragment
import app.track.ins.InsTracker
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.FragmentBioListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import com.bralerix.app.ad.loadAdWithCallback

class BioListFragment : BindingFragment<FragmentBioListBinding>() {

    private val viewModel: BioListViewModel by viewModels()
    /**
     * Null until initViews runs, so setViewList does nothing before then.
     */
    private var listAdapter: BioListAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBioListBinding {
        return FragmentBioListBinding.inflate(inflater, container, false)
    }

    private fun startBioDetail(pos: Int, content: BioListItem) {
        // The view model sets item only after a successful load, so taps are ignored until then.
        val item = viewModel.item ?: return
        InsTracker.trackBiosRsClick(item.title, content.item.key)
        val intent = BioDetailActivity.createIntent(requireActivity(), item, content)
        startFragmentSafely(this, intent)
    }

    private fun setViewList(itemList: List<Item>) {
        listAdapter?.setData(itemList)
    }

    override fun initObservers() {
        binding.pageStatus.setRetryListener { viewModel.reload() }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }
        // The list holds a story banner first, then one BioListItem per content entry.
        viewModel.contentItems.observe(viewLifecycleOwner) {
            setViewList(it)
        }
    }

    override fun initViews() {
        super.initViews()
        // The click callback receives the row position and the tapped BioListItem.
        listAdapter = BioListAdapter(requireActivity()) { pos, content ->
            startBioDetail(pos, content)
        }
        binding.recyclerView.let { rv ->
            rv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            rv.setHasFixedSize(true)
            val space = rv.resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val spaceH = rv.resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            // First item gets double top space, last item double bottom space
            rv.addItemDecoration(
                MarginRectItemDecoration(
                    Rect(spaceH, space * 2, spaceH, space),
                    Rect(spaceH, space, spaceH, space * 2),
                    Rect(spaceH, space, spaceH, space)
                )
            )
            rv.adapter = listAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests the banner ad each time the fragment resumes, using the host activity only
        // while it is attached.
        activity?.let { InsDetailBannerPrimary.loadAdWithCallback(it) }
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // Logs the show event only when the view becomes visible and the parent's current tab is
        // this fragment.
        if (isCurrentTabFragment() && isVisibleToUser) {
            InsTracker.trackBiosShow()
        }
    }

    private fun isCurrentTabFragment(): Boolean {
        // False when the parent is not a HomeInsFragment or when its current tab is another
        // fragment.
        return (parentFragment as? HomeInsFragment)?.getCurrentTabFragment() is BioListFragment
    }

    companion object {
        /**
         * Attaches an empty arguments bundle.
         */
        fun create(): BioListFragment {
            val fragment = BioListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
