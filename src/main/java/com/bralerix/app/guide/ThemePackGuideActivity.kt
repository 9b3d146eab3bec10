/*
 * Hosts the icon and widget guides as two pages of a ViewPager2, with a pair of custom tabs above
 * them. start opens the activity and can pass a starting page index. initViews builds the pager
 * from the two fragments, styles the tabs and jumps to that index. A tab click only sets the
 * pager's current item. The page-change callback registered in initObservers then restyles both
 * tabs through changeTab, so the pager's selected page decides which tab looks selected.
 */
package com.bralerix.app.guide

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.util.dpToPx
import base.BindingActivity
import com.lihang.ShadowLayout
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.synovik.inputmethod.databinding.ActivityThemePackGuideBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class ThemePackGuideActivity : BindingActivity<ActivityThemePackGuideBinding>() {
    companion object {
        private const val GUIDE_INDEX = "index"
        /**
         * With a null index no extra is added, and initViews then falls back to page 0, the icon
         * guide.
         */
        fun start(activity: Activity, index: Int? = null) {
            val intent = Intent(activity, ThemePackGuideActivity::class.java)
            if (index != null) {
                intent.putExtra(GUIDE_INDEX, index)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Position 0 selects the icon tab, and any other position selects the widget tab.
     */
    private fun changeTab(pos: Int) {
        if (pos == 0) {
            toggleTab(binding.iconTab, binding.iconTV, binding.widgetTab, binding.widgetTV)
        } else {
            toggleTab(binding.widgetTab, binding.widgetTV, binding.iconTab, binding.iconTV)
        }
    }

    /**
     * The selected tab grows to 68dp with a white background and 16sp black text. The other tab
     * shrinks to 58dp with a light grey background and 14sp grey text. Layout params are assigned
     * back to each tab so that the height change triggers a new layout pass.
     */
    private fun toggleTab(
        selectedTab: ShadowLayout,
        selectedTV: TextView,
        unselectedTab: ShadowLayout,
        unselectedTV: TextView
    ) {
        var layoutParams = selectedTab.layoutParams
        layoutParams.height = 68.dpToPx().toInt()
        selectedTab.layoutParams = layoutParams
        selectedTab.setLayoutBackground(0xFFFFFFFF.toInt())
        selectedTV.setTextColor(0xFF000000.toInt())
        selectedTV.textSize = 16f

        unselectedTab.setLayoutBackground(0xFFEAEAEA.toInt())
        layoutParams = unselectedTab.layoutParams
        layoutParams.height = 58.dpToPx().toInt()
        unselectedTab.layoutParams = layoutParams
        unselectedTV.textSize = 14f
        unselectedTV.setTextColor(0xFF999999.toInt())
    }

    override fun initObservers() {
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.iconTab.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.widgetTab.setOnClickListener { binding.viewPager.currentItem = 1 }
        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    changeTab(position)
                }
            })
    }

    override fun initViews() {
        val titles = listOf(getString(R.string.icon), getString(R.string.widget))
        val fragments = listOf(IconGuideFragment(), WidgetGuideFragment())
        val adapter = SimpleFragmentPageAdapter(this, titles, fragments)
        binding.viewPager.adapter = adapter
        // The tabs are styled here as well as from the page callback, so they match the requested
        // page right after setup.
        val index: Int = intent.getIntExtra(GUIDE_INDEX, 0)
        changeTab(index)
        binding.viewPager.setCurrentItem(index)
    }

    override fun getViewBinding() = ActivityThemePackGuideBinding.inflate(layoutInflater)
}
