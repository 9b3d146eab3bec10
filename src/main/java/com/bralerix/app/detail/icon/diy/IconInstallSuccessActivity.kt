/*
 * Displays the DiyIconItem list handed over by createIntent, either as one icon with a title or as
 * a RecyclerView of several. createIntent stores the list in IntentExtraStore under "icon_list"
 * instead of the Intent. initViews reads it back to choose the layout manager, and initObservers
 * reads it again and passes it to the view model, whose LiveData drives updateContent. An ad is
 * requested in adContainer on every resume.
 */
package com.bralerix.app.detail.icon.diy

import android.content.Context
import android.content.Intent
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import ads.IconInstallSuccessAd
import app.security.StatusBarHelper
import app.track.ins.putSpecInBundle
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bralerix.app.ad.showAd
import com.bralerix.app.detail.icon.diy.adapter.DiyIconSuccessAdapter
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.modularization.ZalleRio
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityIconInstallSuccessBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import store.IntentExtraStore

class IconInstallSuccessActivity : BindingActivity<ActivityIconInstallSuccessBinding>() {

    private val viewModel by viewModels<IconInstallSuccessViewModel>()

    private val iconAdapter = DiyIconSuccessAdapter()

    override fun getViewBinding(): ActivityIconInstallSuccessBinding =
        ActivityIconInstallSuccessBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.rvIcon.apply {

            // This read passes ignoreExpired = false, unlike the read in initObservers; a missing
            // or wrongly typed entry becomes an empty list.
            val iconList = (IntentExtraStore.get("icon_list", ignoreExpired = false) as? List<DiyIconItem>).orEmpty()
            // Four or more icons use a four-column grid with one column per item, so 6 icons fill
            // a row of 4 and a row of 2; fewer icons sit in one horizontal row.
            if (iconList.size >= 4) {
                val gridLayoutManager = GridLayoutManager(
                    context,
                    4
                ).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return 1
                        }
                    }
                }
                layoutManager = gridLayoutManager
            } else {
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
            adapter = iconAdapter
        }
    }

    override fun initObservers() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Toolbar navigation goes through the dispatcher, so both it and system back reach this
        // callback and close the activity.
        onBackPressedDispatcher.addCallback {
            finish()
        }

        viewModel.iconItems.observe(this) {
            updateContent(it)
        }

        val iconList = (IntentExtraStore.get("icon_list", ignoreExpired = true) as? List<DiyIconItem>).orEmpty()
        // Only a non-empty list is attached, so updateContent is not called with an empty list
        // from here.
        if (iconList.isNotEmpty()) {
            viewModel.attach(iconList)
        }
    }

    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }

    private fun updateContent(iconList: List<DiyIconItem>) {

        // A single icon uses the single-item views; two or more go to the adapter and return
        // early, which skips the single-icon setup below.
        if (iconList.size <= 1) {
            binding.llSingle.show()
            binding.rvIcon.hide()
        } else {
            binding.llSingle.hide()
            binding.rvIcon.show()
            iconAdapter.setList(iconList)
            return
        }

        val currentItem = iconList.firstOrNull() ?: return
        Glide.with(binding.root.context)
            .load(currentItem.icon.url)
            .placeholder(R.color.theme_pack_detail_tab_bg_color)
            .into(binding.ivIcon)
        // A missing appInfo gives an empty title; when zalleRio is set, the name is passed through
        // ZalleRio before it is shown.
        val iconName = currentItem.icon.appInfo?.appName ?: ""
        binding.tvTitle.text = if (currentItem.zalleRio != null) {
            ZalleRio.getInstance().getZalleRioString(iconName, currentItem.zalleRio)
        } else {
            iconName
        }
    }

    override fun onResume() {
        super.onResume()
        IconInstallSuccessAd.showAd(binding.adContainer, this, true)
    }

    companion object {

        fun createIntent(context: Context, iconList: List<DiyIconItem>, trackSpec: TrackSpec, source: String? = null): Intent {
            // Only the tracking spec travels in the Intent extras; the icon list must be read back
            // from IntentExtraStore by this key.
            IntentExtraStore.put("icon_list", iconList)
            return Intent(context, IconInstallSuccessActivity::class.java).also {
                val bundle = bundleOf()
                bundle.putSpecInBundle(trackSpec)
                it.putExtras(bundle)
            }
        }
    }

}
