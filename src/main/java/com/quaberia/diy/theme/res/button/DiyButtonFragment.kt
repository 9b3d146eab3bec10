/*
 * Shows a list of theme button resources, backed by an activity-scoped DiyButtonViewModel and a
 * shared CreateThemeViewModel. Lists from viewModel.buttons fill the adapter. A click on an item
 * with status 1 selects it at once; any other click starts a download, whose result arrives
 * through downloadItems and either selects the item or clears the loading indicators. Each
 * selection is passed to onResChangedListener, and the selected key is saved in the instance state
 * and reapplied when a list next arrives.
 */
package com.quaberia.diy.theme.res.button

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.bralerix.app.data.model.common.unlockType
import com.tallatro.util.EventObserver
import app.diy.DiyThemeTracker
import app.extension.applicationViewModelFactory

class DiyButtonFragment : DiyResBaseFragment() {

    private val viewModel: DiyButtonViewModel by activityViewModels { applicationViewModelFactory() }
    private val shareViewModel: CreateThemeViewModel by activityViewModels { applicationViewModelFactory() }
    private lateinit var buttonAdapter: DiyButtonAdapter

    /**
     * Key restored by onRecoverLastItem; an empty value means nothing is reselected when a list is
     * set.
     */
    private var lastSelectId = ""

    companion object {
        private const val TAG = "ButtonFragment"
        private const val LAST_SELECT_ID = "last_select_id"

        fun newInstance(): DiyButtonFragment {
            val args = Bundle()
            val fragment = DiyButtonFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun onDownloadButtonResult(result: LoadButtonResult) {
        if (result.hasSuccess) {
            buttonAdapter.selectItem(result.itemId, true, result.info)
            callbackButtonItem(buttonAdapter.getSelectButtonItem())
        } else {
            buttonAdapter.closeAllLoadingItem()
        }
    }

    private fun onItemClick(item: DiyButtonItem, isReport: Boolean = true) {
        // Every click is dropped while the view model reports hasAlreadyDownload.
        if (viewModel.hasAlreadyDownload) return
        // Clicks relayed through viewModel.onItemClick pass false, so only adapter clicks are
        // reported to the tracker.
        if (isReport) {
            DiyThemeTracker.reportPageResourceClick(
                1,
                "", item.title, item.lock.unlockType(), item.key)
        }
        // Status 1: the resource is already available, select it directly
        if (item.status == 1) {
            buttonAdapter.selectItem(item.key, false, null)
            callbackButtonItem(item)
        } else {
            // Failure reaches onDownloadButtonResult, which closes every loading item rather than
            // only this one.
            buttonAdapter.showDownloadLoading(item)
            viewModel.downloadButton(item)
        }
    }

    private fun setButtonList(list: List<DiyButtonItem>) {
        buttonAdapter.setList(list)
        if (lastSelectId.isNotEmpty()) {
            // Posted to the list view so the restore runs after setList has returned.
            binding.recyclerList.post {
                buttonAdapter.selectItem(lastSelectId, false, null)
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loading.observe(viewLifecycleOwner) { binding.statusPage.setLoadingVisible(it) }
        viewModel.error.observe(viewLifecycleOwner) { binding.statusPage.setErrorVisible(it) }
        viewModel.buttons.observe(viewLifecycleOwner) {
            setButtonList(it)
            onFetchDataCompleted()
        }
        viewModel.downloadItems.observe(viewLifecycleOwner) { result -> onDownloadButtonResult(result) }
        viewModel.onItemClick.observe(viewLifecycleOwner, EventObserver { onItemClick(it, false) })
        applyRetry { viewModel.retry() }
    }

    override fun initViews() {
        super.initViews()
        buttonAdapter = DiyButtonAdapter(requireActivity())
        buttonAdapter.onItemClick = ::onItemClick
        applyRecyclerview { it.adapter = buttonAdapter }
        // Must follow the adapter's creation, because the shared view model receives the adapter's
        // list object under key 1.
        shareViewModel.putShareList(1, buttonAdapter.list)
    }

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        // A missing bundle or key gives an empty id.
        lastSelectId = savedInstanceState?.getString(LAST_SELECT_ID, "") ?: ""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // Shadows the field; an empty string is saved when no item is selected.
        val lastSelectId = buttonAdapter.getSelectButtonItem()?.key ?: ""
        outState.putString(LAST_SELECT_ID, lastSelectId)
    }

    private fun callbackButtonItem(item: DiyButtonItem?) {
        onResChangedListener?.onSelectButtonItem(item)
    }

    override val hasData: Boolean
        get() = viewModel.hasData

    override fun notifyChangeTabIcon() {
        shareViewModel.notifyChangeTabItemEvent(buttonAdapter.getSelectButtonItem())
    }
}
