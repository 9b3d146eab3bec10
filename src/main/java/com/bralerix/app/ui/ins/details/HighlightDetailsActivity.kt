package com.bralerix.app.ui.ins.details

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.util.bindClick
import base.BindingActivity
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionListAdapter
import com.bralerix.app.ui.ins.unlock.PermissionRequester
import com.bralerix.widget.setVisible
import com.synovik.inputmethod.databinding.ActivityHighlightDetailsBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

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
            onItemClick = { viewModel.reportDetailItemClick(it) }
        }
        binding.rvOptions.layoutManager = GridLayoutManager(this, 4)
        binding.rvOptions.adapter = optionAdapter
        binding.ivBack.bindClick { finish() }
        permissionBridge = PermissionRequester(this).also {
            it.setOnGranted { viewModel.saveAllItems(this) }
            it.setOnDenied { }
        }
        binding.tvSave.bindClick {
            viewModel.reportDetailSaveClick()
            if (viewModel.isVip || viewModel.unlockedSize >= HighlightDetailViewModel.MAX_LOCK_COUNT) {
                viewModel.updateSaveAllItemsEvent()
            } else {
                Toast.makeText(this, R.string.highlight_detail_locked, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.allItems.observe(this) { optionAdapter?.setData(it) }
        viewModel.saveAllEvent.observe(this, EventObserver { permissionBridge?.requestPermissions() })
        viewModel.downloadingProgress.observe(this) { binding.progressDownload.progress = it }
        viewModel.status.observe(this) {
            binding.progressDownload.setVisible(it == HighlightDetailViewModel.RES_STATUS_DOWNLOADING)
        }
        val item = intent.getParcelableExtra<HighlightItem>(EXTRA_HIGHLIGHT_ITEM)
        binding.tvTitle.text = item?.title ?: ""
        viewModel.attachResource(item, intent.getSpecFromIntent())
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshData()
        viewModel.refreshStatus()
    }

    companion object {
        private const val EXTRA_HIGHLIGHT_ITEM = "extra_highlight_item"

        fun createIntent(context: Context, item: HighlightItem, trackSpec: TrackSpec): Intent =
            Intent(context, HighlightDetailsActivity::class.java).apply {
                putExtra(EXTRA_HIGHLIGHT_ITEM, item)
                putSpecInIntent(trackSpec)
            }
    }
}
