/*
 * A navigation bar that turns clicks on its tab views into numeric tab indexes, marks the matching
 * tab as selected and reports the index to an optional listener. Tabs 0, 1, 2 and 5 are
 * NavigationItem views kept in tabItems under string keys. Tab 3 is the DIY tab, which has two
 * click targets and shows selection only on its icon. Clicks go through selectTab, which updates
 * the visuals and notifies the listener. setCurrentTab updates only the visuals.
 */
package com.bralerix.app.main.navigation

import android.util.AttributeSet
import androidx.collection.ArrayMap
import com.synovik.inputmethod.databinding.LayoutNavigationMainBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import listener.OnNavigationListener

class NavigationMainView
constructor(context: android.content.Context, attrs: AttributeSet?) :
 android.widget.FrameLayout(context, attrs) {

    private val inflater = android.view.LayoutInflater.from(context)
    private val binding = LayoutNavigationMainBinding.inflate(inflater, this, true)

    private var listener: OnNavigationListener? = null
    private val tabItems: ArrayMap<String, NavigationItem> = ArrayMap()

    init {
        binding.run {
            naviZalleRio.setOnClickListener { onTabClick(it) }
            naviKeyboard.setOnClickListener { onTabClick(it) }
            ivNaviDiy.setOnClickListener { onTabClick(it) }
            bgNaviDiy.setOnClickListener { onTabClick(it) }
            naviThemes.setOnClickListener { onTabClick(it) }
            naviHighlight.setOnClickListener { onTabClick(it) }
        }

        // Keys are the tab indexes as strings; the DIY tab (3) has no item here
        tabItems["0"] = binding.naviZalleRio
        tabItems["1"] = binding.naviKeyboard
        tabItems["2"] = binding.naviThemes
        tabItems["5"] = binding.naviHighlight
    }

    // Clicks from any view id not listed here are ignored.
    private fun onTabClick(v: android.view.View) {
        when (v.id) {
            R.id.naviZalleRio -> {
                selectTab(0)
            }

            R.id.ivNaviDiy,
            R.id.bgNaviDiy -> {
                selectTab(3)
            }

            R.id.naviKeyboard -> {
                selectTab(1)
            }

            R.id.naviThemes -> {
                selectTab(2)
            }

            R.id.naviHighlight -> {
                selectTab(5)
            }
        }
    }

    // Keys are compared as strings. For example, tab 3 matches no key, so all four items are
    // deselected while the DIY icon alone shows as selected.
    private fun updateTabSelection(tab: Int) {
        tabItems.forEach { (index, view) ->
            if (index == tab.toString()) {
                view.select()
            } else {
                view.deselect()
            }
        }
    }

    // The visuals are updated before the callback, so the listener sees the bar already showing
    // the new tab. With no listener set, only the visuals change.
    private fun selectTab(tab: Int) {
        setCurrentTab(tab)
        listener?.onTabSelected(tab)
    }

    fun setCurrentTab(tab: Int) {
        if (tab == 3) {
            selectDiy()
        } else {
            deselectDiy()
        }
        updateTabSelection(tab)
    }

    private fun deselectDiy() {
        binding.ivNaviDiy.isSelected = false
    }

    private fun selectDiy() {
        binding.ivNaviDiy.isSelected = true
    }

    // This replaces any earlier listener, and only one listener is kept.
    fun setListener(onListener: OnNavigationListener) {
        listener = onListener
    }

}
