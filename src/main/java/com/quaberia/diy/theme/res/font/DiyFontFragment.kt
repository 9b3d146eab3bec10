/*
 * Shows fonts from an activity-scoped view model in a recycler list and reports the chosen font to
 * the resource-change listener. The view model's LiveData drives the loading, error and list
 * states. A click on a downloaded font selects it at once. A click on any other font shows a
 * loading row and asks the view model to download it, and the download result later selects that
 * font or clears the loading rows. The selected position is saved to the bundle and applied again
 * once the next font list arrives.
 */
package com.quaberia.diy.theme.res.font

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.app.data.model.common.unlockType
import com.bralerix.font.FontInfo
import com.tallatro.util.EventObserver
import app.diy.DiyThemeTracker
import app.extension.applicationViewModelFactory

class DiyFontFragment : DiyResBaseFragment() {

    private val viewModel: DiyFontViewModel by activityViewModels {
        applicationViewModelFactory()
    }

    private val shareViewModel: CreateThemeViewModel by activityViewModels {
        applicationViewModelFactory()
    }

    private lateinit var fontAdapter: DiyFontAdapter

    /**
     * A value of -1 means there is nothing to restore; it is filled by onRecoverLastItem and read
     * when setFontList runs.
     */
    private var lastSelectItemPosition = -1

    companion object {

        private const val TAG = "DiyFontFragment"
        fun createFragment() = DiyFontFragment().apply {
            arguments = Bundle()
        }

        private const val LAST_SELECT_POSITION = "last_select_font_position"
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.statusPage.loadingVisible = it
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusPage.errorVisible = it
        }
        viewModel.fonts.observe(viewLifecycleOwner) {
            setFontList(it)
            onFetchDataCompleted()
        }
        viewModel.downloadItems.observe(viewLifecycleOwner) {
            onDownloadItem(it.font, it.hasSuccess)
        }
        // Clicks that come through the view model pass isReport = false, so the tracker is
        // skipped; adapter clicks keep the default of true and are reported.
        viewModel.onItemClick.observe(viewLifecycleOwner, EventObserver {
            onItemClick(it.first, it.second, isReport = false)
        })
        applyRetry {
            viewModel.retry()
        }
    }

    override fun initViews() {
        super.initViews()
        fontAdapter = DiyFontAdapter(requireActivity())
        fontAdapter.setOnItemClick { item, position ->
            onItemClick(item, position)
        }
        applyRecyclerview {
            it.adapter = fontAdapter
        }
        shareViewModel.putShareList(2, fontAdapter.list)
    }

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        // If the bundle or the key is missing, this becomes -1, so setFontList does not reselect
        // anything.
        lastSelectItemPosition = savedInstanceState?.getInt(
            LAST_SELECT_POSITION,
            -1
        ) ?: -1
    }

    override fun saveLastSelectItem(outState: Bundle) {
        outState.putInt(LAST_SELECT_POSITION, fontAdapter.selectItemPosition)
    }

    private fun setFontList(list: List<DiyFontInfoItem>) {
        fontAdapter.list = list
        if (lastSelectItemPosition != -1) {
            // Posting defers the selection until the recycler has handled the new list assigned
            // just above.
            binding.recyclerList.post {
                fontAdapter.selectItem(lastSelectItemPosition)
            }
        }
    }

    private fun onDownloadItem(font: FontInfo, hasSuccess: Boolean) {
        if (hasSuccess) {
            // The adapter's selected item is updated with the downloaded font first, so the
            // listener receives the updated item.
            fontAdapter.selectItemUpdateFont(font)
            callbackFontItem(fontAdapter.selectItem)
        } else {
            fontAdapter.closeAllLoadingItem()
        }
    }

    private fun onItemClick(item: DiyFontInfoItem, position: Int, isReport: Boolean = true) {
        // While viewModel.hasAlreadyDownload is true, every click is ignored before any tracking
        // or selection.
        if (viewModel.hasAlreadyDownload) return
        val fontInfo = item.info
        val font = fontInfo.font
        if (isReport) {
            DiyThemeTracker.reportPageResourceClick(
                2,
                "",
                font?.fontName,
                item.lock.unlockType(),
                font?.fontKey ?: ""
            )
        }
        // Only downloaded fonts are selected here; otherwise selection waits for the downloadItems
        // result handled in onDownloadItem.
        if (fontInfo.isDownloaded()) {
            fontAdapter.selectItem(position)
            callbackFontItem(item)
        } else {
            fontAdapter.showDownloadLoading(position)
            viewModel.downloadFont(item)
        }
    }

    private fun callbackFontItem(item: DiyFontInfoItem) {
        // With no listener set, the selection is not passed on anywhere.
        onResChangedListener?.onSelectFontItem(item)
    }

    override val hasData: Boolean
        get() = viewModel.hasData

    override fun notifyChangeTabIcon() {
        shareViewModel.notifyChangeTabItemEvent(fontAdapter.selectItem)
    }

}
