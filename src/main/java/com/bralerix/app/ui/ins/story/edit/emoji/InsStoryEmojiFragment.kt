/*
 * Shows emoji groups as tabbed pages inside a bottom sheet and reports the user's actions to a
 * view model shared with the hosting activity. Group data arrives through the emojiGroupList
 * observer and goes into the pager adapter. The tab mediator builds one icon tab per page. A
 * tapped emoji comes back through onClickEmoji and is passed on as a pick. Hiding the sheet sends
 * an exit event.
 */
package com.bralerix.app.ui.ins.story.edit.emoji

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import base.BindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ui.ins.story.edit.emoji.adapter.StoryEmojiTabPagerAdapter
import com.synovik.inputmethod.databinding.FragmentInsStoryEmojiBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class InsStoryEmojiFragment : BindingFragment<FragmentInsStoryEmojiBinding>(),
    StoryEmojiTabPagerAdapter.OnClickEmojiListener {
    companion object {
        private const val EXTRA_LAYER_ID = "extra_layer_id"
    }

    /**
     * Stays null when the sheet view has no BottomSheetBehavior, so onDestroyView then skips the
     * state reset.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Scoped to the activity, so the pick and exit events reach anything else in that activity
     * observing the same instance.
     */
    private val emojiViewModel: InsStoryEmojiViewModel by activityViewModels()

    /**
     * Built with this fragment as its click listener, so every emoji tap ends up in onClickEmoji.
     */
    private val pagerAdapter = StoryEmojiTabPagerAdapter(this)

    /**
     * Looks for the icon by android.R.id.icon inside the tab's custom view; with a null tab or no
     * such view nothing is tinted.
     */
    private fun setTabColorFilter(tab: TabLayout.Tab?, color: Int) {
        (tab?.customView?.findViewById<ImageView>(android.R.id.icon))?.apply {
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    override fun initViews() {
        val focusColor = Color.parseColor("#CEB5FF")
        val unFocusColor = Color.parseColor("#30000000")

        // An empty listener makes the root clickable, so taps on it are consumed instead of
        // reaching views underneath.
        binding.root.setOnClickListener { }

        binding.pager.adapter = pagerAdapter
        // setCustomView has to come before setTabColorFilter, because the tint looks for the icon
        // inside that custom view; a position with no group gets a tab without an icon.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.setCustomView(R.layout.tab_ins_story_emoji)
            setTabColorFilter(tab, unFocusColor)
            pagerAdapter.getEmojiGroup(position)?.let { group ->
                tab.setIcon(group.iconRes)
            }
        }.attach()
        // Reselecting keeps the focus tint, so only switching to another tab changes colours.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                setTabColorFilter(tab, focusColor)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabColorFilter(tab, focusColor)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabColorFilter(tab, unFocusColor)
            }
        })
        // BottomSheetBehavior.from throws when the view has no bottom sheet behavior; the catch
        // leaves the field null instead of crashing.
        bottomSheetBehavior = try {
            BottomSheetBehavior.from(binding.bottomSheet).apply {
                // With collapsing skipped and hiding allowed, dragging the sheet down takes it
                // straight from expanded to hidden.
                skipCollapsed = true
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Reaching the hidden state is the only way this fragment sends an exit
                        // event, always with true.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            emojiViewModel.exitEmoji(true)
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        } catch (e: java.lang.Exception) {
            null
        }
    }

    override fun onClickEmoji(emoji: String) {
        emojiViewModel.pickEmoji(emoji)
    }

    override fun onDestroyView() {
        // Sets the sheet back to expanded as the view is torn down; initViews assigns a new
        // behavior the next time it runs.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        super.onDestroyView()
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentInsStoryEmojiBinding =
        FragmentInsStoryEmojiBinding.inflate(layoutInflater, parent, false)


    override fun initObservers() {
        // Every new list replaces the adapter's groups.
        emojiViewModel.emojiGroupList.observe(this) { data ->
            pagerAdapter.setEmojiGroup(data)
        }
    }
}
