/*
 * Shows the theme-creation effect choices in a list, loads them through an activity-scoped view
 * model, and reports the chosen effect to the resource-change listener. Taps from the adapter and
 * click events from the view model both go through onItemClick, which either starts a download or
 * selects the item at once. A successful download result then selects that item and forwards the
 * adapter's selection. The selected key is saved to the bundle and reapplied after the next list
 * arrives, and the adapter's list is also handed to the shared create-theme view model under key
 * 3.
 */
package com.quaberia.diy.theme.res.effect

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import app.diy.DiyThemeTracker
import app.extension.applicationViewModelFactory
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.bralerix.app.data.model.common.unlockType
import com.tallatro.util.EventObserver

/**
 * 创建主题 - 特效 Fragment
 */
class DiyEffectFragment : DiyResBaseFragment() {

    /**
     * Both view models are activity-scoped, so their state outlives this fragment's view and is
     * shared with other fragments of the same activity.
     */
    private val viewModel by activityViewModels<DiyEffectViewModel> { applicationViewModelFactory() }
    private val shareViewModel by activityViewModels<CreateThemeViewModel> { applicationViewModelFactory() }

    private lateinit var effectAdapter: DiyEffectAdapter

    private var lastSelectId = ""

    override fun initViews() {
        super.initViews()

        // Adapter taps use the default isReport = true, so they are tracked.
        effectAdapter = DiyEffectAdapter(requireActivity()).apply {
            onItemClick = { item ->
                this@DiyEffectFragment.onItemClick(item)
            }
        }

        applyRecyclerview {
            it.adapter = effectAdapter
        }

        // Add list to shareViewModel
        shareViewModel.putShareList(3, effectAdapter.getList())
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.getLoading().observe(viewLifecycleOwner, ::onLoadingChange)
        viewModel.getError().observe(viewLifecycleOwner, ::onErrorChange)
        viewModel.getEffects().observe(viewLifecycleOwner, ::onEffectsChange)
        viewModel.getDownloadItems().observe(viewLifecycleOwner, ::onDownloadItemsChange)
        // Clicks arriving from the view model are handled without tracking.
        viewModel.getOnItemClick().observe(viewLifecycleOwner, EventObserver<ButtonEffectItem> {
            onItemClick(it, isReport = false)
        })
        applyRetry {
            viewModel.retry()
        }
    }

    override val hasData: Boolean
        get() = viewModel.hasData

    private fun onLoadingChange(isLoading: Boolean) {
        binding.statusPage.setLoadingVisible(isLoading)
    }

    private fun onErrorChange(isError: Boolean) {
        binding.statusPage.setErrorVisible(isError)
    }

    private fun onEffectsChange(effects: List<ButtonEffectItem>) {
        setButtonList(effects)
        // 加载完成
        onFetchDataCompleted()
    }

    /**
     * first is the item key and second tells whether the download succeeded.
     */
    private fun onDownloadItemsChange(pair: Pair<String, Boolean>) {
        onDownloadResult(pair.first, pair.second)
    }

    private fun onDownloadResult(id: String, hasSuccess: Boolean) {
        if (hasSuccess) {
            effectAdapter.selectItem(id)
            callbackButtonItem(effectAdapter.getSelectButtonItem())
        } else {
            // On failure nothing is selected and every loading indicator is cleared.
            effectAdapter.closeAllLoadingItem()
        }
    }

    private fun onItemClick(item: ButtonEffectItem, isReport: Boolean = true) {
        // While hasAlreadyDownload is true, each click is ignored, including those from the view
        // model.
        if (viewModel.hasAlreadyDownload) return

        if (isReport) {
            DiyThemeTracker.reportPageResourceClick(
                3,
                "",
                item.name.orEmpty(),
                item.lock.unlockType(),
                item.key
            )
        }

        // Type 0 items never download; for example, type 2 with isDownloaded false shows loading,
        // starts a download and returns, and selection waits for onDownloadResult.
        val isNeedDownload = item.type != 0 && !item.isDownloaded
        if (isNeedDownload) {
            effectAdapter.showDownloadLoading(item)
            viewModel.downloadEffectItem(item)
            return
        }
        effectAdapter.selectItem(item.key)
        callbackButtonItem(item)
    }

    private fun setButtonList(effects: List<ButtonEffectItem>) {
        effectAdapter.setList(effects)
        // 选中上一次选中的item
        if (lastSelectId.isNotEmpty()) {
            // Posting defers selection until the recycler has handled the new list.
            binding.recyclerList.post { effectAdapter.selectItem(lastSelectId) }
        }
    }

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        // A missing bundle or key yields an empty string, which setButtonList treats as no earlier
        // selection.
        lastSelectId = savedInstanceState?.getString(LAST_SELECT_ITEM_ID, "").orEmpty()
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // With no selection an empty string is stored.
        outState.putString(
            LAST_SELECT_ITEM_ID, effectAdapter.getSelectButtonItem()?.key.orEmpty()
        )
    }

    private fun callbackButtonItem(item: ButtonEffectItem?) {
        // item is null when the adapter has no selection, and nothing is sent when no listener is
        // set.
        onResChangedListener?.onSelectButtonEffectItem(item)
    }

    override fun notifyChangeTabIcon() {
        shareViewModel.notifyChangeTabItemEvent(effectAdapter.getSelectButtonItem())
    }

    companion object {
        private const val TAG = "DiyEffectFragment"
        private const val LAST_SELECT_ITEM_ID = "last_select_item_id"

        fun newInstance(): DiyEffectFragment {
            // The arguments bundle carries no values.
            val args = Bundle()
            val fragment = DiyEffectFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
