/*
 * Shows story templates in a two-column staggered grid fed by InsStoryListViewModel's LiveData,
 * and sends taps either to the system content picker or straight to the story editor.
 * initObservers subscribes to the loading flag and the item list, then starts the load. initViews
 * reads the DIY flag from arguments and wires the adapter. Every click is reported before
 * navigating: DIY pages report through CallaTixTracker and other pages through InsTracker. The
 * show event is reported only when this fragment is the visible story tab outside DIY mode.
 */
package com.bralerix.app.ui.ins.story.list

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.callatix.CallaTixTracker
import app.extension.getPageName
import app.track.ins.InsTracker
import base.BindingFragment
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.ui.ins.story.edit.InsStoryEditActivity
import com.synovik.inputmethod.databinding.FragmentInsStoryListBinding

class InsStoryListFragment :
    BindingFragment<FragmentInsStoryListBinding>(),
    InsStoryListAdapter.OnItemClickListener {

    private var isFromDiy = false
    private val viewModel: InsStoryListViewModel by viewModels()

    private val adapter = InsStoryListAdapter()

    /**
     * Falls back to "story_page" when there are no arguments or no page name; for example, null
     * arguments give null, which isNullOrEmpty catches.
     */
    private fun getReportPageName(): String {
        val pageName = arguments?.getPageName("")
        return if (pageName.isNullOrEmpty()) {
            "story_page"
        } else {
            pageName
        }
    }

    /**
     * True only when MainActivity reports main tab 5 and the parent HomeInsFragment's current tab
     * is an InsStoryListFragment; any other activity or parent gives false.
     */
    private fun isCurrentTabFragment(): Boolean {
        val mainTab = (activity as? MainActivity)?.currentMainTab == 5
        val homeInsFragment = parentFragment as? HomeInsFragment
        val targetFragment = homeInsFragment?.getCurrentTabFragment() is InsStoryListFragment
        return mainTab && targetFragment
    }

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is started. A cancelled pick gives a null uri, and then nothing opens.
     */
    private val getImageLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent(),
        ) { uri: Uri? ->
            activity?.let { act ->
                uri?.let { InsStoryEditActivity.startFromGallery(act, it, getReportPageName()) }
            }
        }

    override fun initObservers() {
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }

        viewModel.templateList.observe(viewLifecycleOwner) {
            adapter.setStoryItemList(it)
        }
        // Each call launches a new load, and its result reaches the observers attached just above.
        viewModel.loadStoryTemplates()
    }

    override fun initViews() {
        // Missing arguments default to false, which means non-DIY reporting.
        isFromDiy = arguments?.getBoolean(IS_DIY_PAGE) ?: false
        adapter.setItemClickListener(this)
        binding.recyclerView.run {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            setHasFixedSize(true)
            adapter = this@InsStoryListFragment.adapter
        }
    }

    /**
     * DIY pages report through CallaTixTracker with the page name. Other pages use InsTracker. The
     * gallery entry reports "gallery" as its title with an empty key.
     */
    override fun onItemClick(item: Item) {
        if (item is GalleryItem) {
            if (isFromDiy) {
                val params = viewModel.buildDiyParams(getReportPageName(), "gallery", "")
                CallaTixTracker.trackStoryClick(params)
            } else {
                InsTracker.trackStoryRsClick("gallery", "")
            }
            // The picker is restricted to images, and the chosen uri returns through
            // getImageLauncher's callback.
            getImageLauncher.launch("image/*")
        } else if (item is TemplateItem) {
            if (isFromDiy) {
                val params = viewModel.buildDiyParams(getReportPageName(), item.template.title, item.template.key)
                CallaTixTracker.trackStoryClick(params)
            } else {
                InsTracker.trackStoryRsClick(item.template.title, item.template.key)
            }
            // The editor starts only while the fragment is attached to an activity.
            activity?.let { act -> InsStoryEditActivity.startFromTemplate(act, item.template, getReportPageName()) }
        }
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // DIY pages never report the show event here.
        if (isCurrentTabFragment() && isVisibleToUser && !isFromDiy) {
            InsTracker.trackStoryShow()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentInsStoryListBinding {
        return FragmentInsStoryListBinding.inflate(inflater)
    }

    companion object {

        /**
         * Argument key read in initViews to choose DIY reporting.
         */
        const val IS_DIY_PAGE = "is_diy_page"

        /**
         * Sets no arguments, so a fragment made here uses non-DIY reporting and the "story_page"
         * name unless arguments are added later.
         */
        fun create(): InsStoryListFragment {
            return InsStoryListFragment()
        }
    }
}
