/*
 * Shows the user's DIY font list and keeps it in step with a view model and a shared repository.
 * Observers forward loading, empty, list and delete updates to the views and adapter, and a
 * repository change reloads the list unless the editor is open. Opening or closing the editor sets
 * edit mode in both the view model and the adapter. Row edit and delete clicks come back through
 * the item listener, then go to the navigator or view model and get tracked. Observers call the
 * adapter with `?.`, so an update that arrives before initViews builds it is dropped.
 */
package com.bralerix.app.main.diy.zallerio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.bralerix.app.main.font.handwriting.FontItemStateListener
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentDiyZallerioListBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.DiyNewPageTracker
import be.FeedAdSource
import zallerio.ZalleRioNavigator
import zallerio.DiyZalleRioRepository

class DiyZalleRioListFragment : DiyEditItemFragment<FragmentDiyZallerioListBinding>() {

    private val viewModel: DiyZalleRioListViewModel by viewModels()

    private var listAdapter: DiyZalleRioListAdapter? = null

    /**
     * Makes sure the show event is tracked once per fragment instance. It is not reset when the
     * view is recreated.
     */
    private var hasReporterShow = false

    override val name: String
        get() = "ZalleRio"

    /**
     * Stays false until the empty LiveData holds a value.
     */
    override val hasEmpty: Boolean
        get() = viewModel.empty.value ?: false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiyZallerioListBinding {
        return FragmentDiyZallerioListBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loadingBar.observe(viewLifecycleOwner) {
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.empty.observe(viewLifecycleOwner) {
            showEmptyView(it)
        }
        viewModel.zalleRioItems.observe(viewLifecycleOwner) {
            setContentFont(it)
        }
        // A deletion is applied straight to the adapter by key instead of reloading the whole
        // list.
        viewModel.deleteFont.observe(viewLifecycleOwner, EventObserver { coolKey ->
            listAdapter?.deleteFont(coolKey)
        })

        viewModel.loadFeedAd.observe(viewLifecycleOwner) {
            FeedAdSource.loadAdWithCallback(requireActivity()) {
                // The ad callback can arrive after the fragment has been detached; in that case no
                // ad is inserted.
                if (isAdded) {
                    viewModel.insertFeedNativeAd()
                }
            }
        }

        DiyZalleRioRepository.changes.observe(viewLifecycleOwner) { change ->
            // Reload the list on changes, unless the editor is open
            if (change && !getHasOpenEditor()) {
                viewModel.reLoadList()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        initFontListView()
        binding.tvEmptyAdd.setOnClickListener(viewClickListener)
    }

    override fun onCloseEditor() {
        super.onCloseEditor()
        // The base class handles its own state first, then the view model and the adapter leave
        // edit mode.
        viewModel.closeFontEdit()
        listAdapter?.closeFontListEdit()
    }

    override fun onOpenEditor() {
        super.onOpenEditor()
        viewModel.openFontEdit()
        listAdapter?.openFontListEdit()
    }

    private fun initFontListView() {
        val activity = requireActivity()
        listAdapter = DiyZalleRioListAdapter(activity)
        // Has to be set before the adapter is attached, because font holders read it only when
        // they are created.
        listAdapter!!.stateListener = itemStateListener
        binding.recyclerFontList.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerFontList.setHasFixedSize(true)
        binding.recyclerFontList.adapter = listAdapter
        (binding.recyclerFontList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    private fun onItemFontDelete(fontKey: String) {
        viewModel.deleteItem(fontKey)
        // The size is read right after the delete request, so whether it counts the removed item
        // depends on the view model.
        DiyNewPageTracker.trackDeleteClick(name, viewModel.getRealFontSize())
    }

    private fun onItemFontEdit(fontKey: String) {
        startEditorFontActivity(fontKey)
        DiyNewPageTracker.trackEditClick(name, viewModel.getRealFontSize())
    }


    private fun setContentFont(list: List<Item>) {
        listAdapter?.setFontList(list)
        // Only the first list that arrives is tracked as a page show; later reloads just refresh
        // the adapter.
        if (hasReporterShow) return
        DiyNewPageTracker.trackShow(name, viewModel.getRealFontSize())
        hasReporterShow = true
    }

    private fun showEmptyView(hasShow: Boolean) {
        binding.tvEmptyAdd.visibility = if (hasShow) View.VISIBLE else View.GONE
        // An empty list forces manage mode to finish. Both cases still pass the empty state on to
        // notifyEmptyAd.
        if (hasShow) {
            // If it is empty, turn off manage mode
            notifyCompleteEdit()
        }
        notifyEmptyAd(hasShow)
    }

    /**
     * Built when the fragment is constructed, so it already exists when initViews attaches it to
     * the empty-state button.
     */
    private val viewClickListener = View.OnClickListener {
        when (it.id) {
            R.id.tvEmptyAdd -> {
                startCreateFontActivity()
            }
        }
    }

    private fun startCreateFontActivity() {
        val trackSpec = ZalleRioNavigator.createTrackSpec(
            "diy_newpage_zallerio", "diy_cf_add"
        )
        ZalleRioNavigator.openCreate(requireActivity(), trackSpec)
        DiyNewPageTracker.trackCreateClick(name)
    }


    private fun startEditorFontActivity(fontKey: String) {
        val trackSpec = ZalleRioNavigator.createTrackSpec("diy_font", "diy_cf_edit")
        ZalleRioNavigator.openEditor(requireActivity(), fontKey, track = trackSpec)
    }

    /**
     * Only the edit and delete callbacks do anything; show, click and update events are ignored
     * here.
     */
    private val itemStateListener = object : FontItemStateListener {

        override fun onFontItemShow(fontItem: Item) {
            // no need to impl
        }

        override fun onItemClick(fontItem: Item) {
            // no need to impl
        }

        override fun onFontItemUpdate(item: Item) {
            // no need to impl
        }

        override fun onFontEditClick(fontKey: String) {
            onItemFontEdit(fontKey)
        }

        override fun onFontDeleteClick(fontKey: String) {
            onItemFontDelete(fontKey)
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscription status is checked on every resume, so subscribers lose the feed ad. The
        // current empty state is sent again either way.
        if (Subscribe2.isSubscribed()) {
            viewModel.clearFeedAd()
        }
        notifyEmptyAd(hasEmpty)
    }


    companion object {
        private const val TAG = "CCF/DiyZalleRioListFragment"
        fun newInstance(): DiyZalleRioListFragment {
            return DiyZalleRioListFragment().apply {
                // Starts with an empty Bundle, so the fragment takes no arguments.
                arguments = Bundle()
            }
        }
    }
}
