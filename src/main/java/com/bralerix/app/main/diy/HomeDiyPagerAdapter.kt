/*
 * Supplies the four DIY pages for a ViewPager2 hosted by a HomeDiyFragment, with titles in the
 * order font, cool font, theme, text art. Each created page registers the host fragment as its
 * change listener, so editor events go back to the host. Page count follows the title list, which
 * is filled once from string resources at construction.
 */
package com.bralerix.app.main.diy

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.app.main.diy.zallerio.DiyZalleRioListFragment
import com.bralerix.app.main.diy.theme.DiyThemeFragment
import com.bralerix.app.main.font.handwriting.HandWritingFontFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class HomeDiyPagerAdapter(private val diyFragment: HomeDiyFragment) : FragmentStateAdapter(diyFragment) {

    companion object {
        const val FRAGMENT_FONT = "Font"
        const val FRAGMENT_THEME = "Theme"
        const val FRAGMENT_COOL_FONT = "ZalleRio"
        const val FRAGMENT_TEXT_ART = "TalleTor"
    }

    private val titles = mutableListOf<String>()

    init {
        titles.add(diyFragment.getString(R.string.diy_page_font_title))
        titles.add(diyFragment.getString(R.string.diy_page_cool_font_title))
        titles.add(diyFragment.getString(R.string.diy_page_theme_title))
        titles.add(diyFragment.getString(R.string.diy_page_text_art_title))
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    override fun createFragment(position: Int): Fragment {
        // Position 1 gives the cool-font list and 2 the theme page. Every other position,
        // including 0 and 3, gives HandWritingFontFragment.
        val fragment = when (position) {
            1 -> DiyZalleRioListFragment.newInstance()
            2 -> DiyThemeFragment()
            else -> HandWritingFontFragment()
        }
        // Every page is created with the host fragment registered, including pages recreated by
        // FragmentStateAdapter.
        fragment.registerChangedListener(diyFragment)
        return fragment
    }

    /**
     * An index outside the list returns an empty string instead of throwing.
     */
    fun getTitle(position: Int): String = titles.getOrNull(position) ?: ""

}
