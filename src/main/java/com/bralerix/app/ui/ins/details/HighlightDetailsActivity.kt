/*
 * Shows one highlight set's icons in a four-column grid and drives unlocking and saving through
 * the view model. On a locked set, tapping an icon selects it and opens the hand unlock dialog,
 * and Save selects every icon and opens the auto unlock dialog. On an unlocked set, Save asks the
 * view model for a save-all event. Each save event records its mode and requests the permission,
 * and the granted callback saves one item or all of them by that mode. Data and status are
 * refreshed every time the screen resumes.
 */
package com.bralerix.app.ui.ins.details

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.util.bindClick
import base.BindingActivity
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionListAdapter
import com.bralerix.app.ui.ins.unlock.HighlightAutoUnlockDialog
import com.bralerix.app.ui.ins.unlock.HighlightHandUnlockDialog
import com.bralerix.app.ui.ins.unlock.PermissionRequester
import com.bralerix.widget.setVisible
import com.synovik.inputmethod.databinding.ActivityHighlightDetailsBinding
import com.tallatro.util.EventObserver

/**
 * One highlight set: its icons, and saving them all to the gallery once the set is unlocked
 * (by subscription or by unlocking enough of its icons).
 */
class HighlightDetailsActivity : BindingActivity<ActivityHighlightDetailsBinding>() {

    private val viewModel by viewModels<HighlightDetailViewModel>()
    private var optionAdapter: HighlightOptionListAdapter? = null
    private var permissionBridge: PermissionRequester? = null

    override fun getViewBinding(): ActivityHighlightDetailsBinding =
        ActivityHighlightDetailsBinding.inflate(layoutInflater, null, false)

    override fun initViews() {
        super.initViews()
        optionAdapter = HighlightOptionListAdapter(this).apply {
            onItemClick = {
                viewModel.reportDetailItemClick(it)
                // A locked set offers the tapped icon's own unlock (a rewarded ad each).
                if (!isSetUnlocked()) {
                    viewModel.setSelectList(listOf(it))
                    HighlightHandUnlockDialog.newInstance()
                        .showAllowingStateLoss(supportFragmentManager, HighlightHandUnlockDialog.FRAG_TAG)
                }
            }
        }
        binding.rvOptions.layoutManager = GridLayoutManager(this, 4)
        binding.rvOptions.adapter = optionAdapter
        binding.ivBack.bindClick { finish() }
        // Created here, before initObservers registers the save observers that call
        // requestPermissions. The denied callback does nothing, so a refusal leaves the icons
        // unsaved.
        permissionBridge = PermissionRequester(this).also {
            it.setOnGranted {
                // The mode recorded by the last save event decides which save runs; any value
                // other than SAVE_MODE_SINGLE saves all.
                if (viewModel.saveModel == HighlightDetailViewModel.SAVE_MODE_SINGLE) viewModel.saveSingleItem(this)
                else viewModel.saveAllItems(this)
            }
            it.setOnDenied { }
        }
        binding.tvSave.bindClick {
            viewModel.reportDetailSaveClick()
            if (isSetUnlocked()) {
                viewModel.updateSaveAllItemsEvent()
            } else {
                // The set unlocks after MAX_LOCK_COUNT rewarded ads, each taking the next locked
                // icon of the set; the sheet counts them.
                viewModel.setSelectList(viewModel.allItems.value.orEmpty())
                HighlightAutoUnlockDialog.newInstance()
                    .showAllowingStateLoss(supportFragmentManager, HighlightAutoUnlockDialog.FRAG_TAG)
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.allItems.observe(this) { optionAdapter?.setData(it) }
        // Each save event first records which save to run and then asks for the permission. The
        // save itself runs only in the granted callback.
        viewModel.saveAllEvent.observe(this, EventObserver {
            viewModel.saveModel = HighlightDetailViewModel.SAVE_MODE_ALL
            permissionBridge?.requestPermissions()
        })
        viewModel.saveItemEvent.observe(this) {
            viewModel.saveModel = HighlightDetailViewModel.SAVE_MODE_SINGLE
            permissionBridge?.requestPermissions()
        }
        viewModel.downloadingProgress.observe(this) { binding.progressDownload.progress = it }
        viewModel.status.observe(this) {
            // The bar is visible only while the status is RES_STATUS_DOWNLOADING.
            binding.progressDownload.setVisible(it == HighlightDetailViewModel.RES_STATUS_DOWNLOADING)
        }
        // The set arrives as a parcelable extra from createIntent. When it is missing, the title
        // is blank and null is passed to attachResource.
        val item = intent.getParcelableExtra<HighlightItem>(EXTRA_HIGHLIGHT_ITEM)
        binding.tvTitle.text = item?.title ?: ""
        viewModel.attachResource(item, intent.getSpecFromIntent())
    }

    /**
     * Evaluated on each tap rather than cached, so it uses the latest VIP state and unlocked
     * count.
     */
    private fun isSetUnlocked(): Boolean =
        viewModel.isVip || viewModel.unlockedSize >= HighlightDetailViewModel.MAX_LOCK_COUNT

    override fun onResume() {
        super.onResume()
        viewModel.refreshData()
        viewModel.refreshStatus()
    }

    companion object {
        private const val EXTRA_HIGHLIGHT_ITEM = "extra_highlight_item"

        /**
         * The track spec rides in the same intent and is read back with getSpecFromIntent in
         * initObservers.
         */
        fun createIntent(context: Context, item: HighlightItem, trackSpec: TrackSpec): Intent =
            Intent(context, HighlightDetailsActivity::class.java).apply {
                putExtra(EXTRA_HIGHLIGHT_ITEM, item)
                putSpecInIntent(trackSpec)
            }
    }
}
