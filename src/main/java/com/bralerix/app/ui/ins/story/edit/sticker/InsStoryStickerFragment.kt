/*
 * Sticker panel that shares the activity-scoped InsStoryStickerViewModel with the editor. The
 * observed group list fills the pager adapter, and TabLayoutMediator builds each tab from its
 * group. A sticker tap goes to pickSticker, and hiding the sheet calls exitSticker(true); both
 * reach the editor through the shared view model.
 */
package com.bralerix.app.ui.ins.story.edit.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import base.BindingFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.sticker.adapter.StoryStickerTabPagerAdapter
import com.synovik.inputmethod.databinding.FragmentInsStoryStickerBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The sticker panel of the story editor: a tab per sticker group, shown by its first sticker.
 * Dragging the sheet away leaves the panel.
 */
class InsStoryStickerFragment : BindingFragment<FragmentInsStoryStickerBinding>(),
    StoryStickerTabPagerAdapter.OnClickStickerListener {

    /**
     * Scoped to the activity so that pick and exit events land in the same instance the editor
     * observes.
     */
    private val stickerViewModel: InsStoryStickerViewModel by activityViewModels()

    private val pagerAdapter = StoryStickerTabPagerAdapter(this)

    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInsStoryStickerBinding =
        FragmentInsStoryStickerBinding.inflate(inflater, container, false)

    override fun initViews() {
        // The empty listener makes the root clickable, so it consumes taps that would otherwise
        // reach views behind the panel.
        binding.root.setOnClickListener { }
        binding.pager.adapter = pagerAdapter
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.setCustomView(R.layout.tab_ins_story_emoji)
            // Returns early if the tab layout has no android.R.id.icon view.
            val icon = tab.customView?.findViewById<ImageView>(android.R.id.icon) ?: return@TabLayoutMediator
            // Each tab is shown by the url of its group's first sticker. The placeholder is shown
            // while that image loads.
            Glide.with(icon)
                .load(pagerAdapter.getStickerGroup(position)?.stickerContent?.stickerConfigs?.firstOrNull()?.url)
                .placeholder(R.drawable.ic_story_sticker_list_placeholder)
                .into(icon)
        }.attach()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet).apply {
            // With collapsing skipped and hiding allowed, a downward drag goes straight to
            // STATE_HIDDEN, which the callback below turns into an exit.
            skipCollapsed = true
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        stickerViewModel.exitSticker(true)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    override fun initObservers() {
        stickerViewModel.stickerGroupList.observe(this) { groups ->
            pagerAdapter.setStickerGroup(groups)
        }
    }

    /**
     * Passes the tap on together with its group. The view model ignores stickers without a url or
     * not yet downloaded.
     */
    override fun onClickSticker(sticker: ResStickerElement, stickerGroup: ResStickerItem) {
        stickerViewModel.pickSticker(sticker, stickerGroup)
    }
}
