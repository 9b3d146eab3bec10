/*
 * Supplies the customization pages in this order: background, button, font, an optional effect
 * page, then sound. Each created fragment registers the host's listener, so selections flow back
 * to the activity. getDiyResType turns a page position into a resource type number that stays the
 * same whether or not the effect page exists.
 */
package com.quaberia.diy.theme.create

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.OnDiyResChangedListener
import com.quaberia.diy.theme.res.bg.DiyBackgroundFragment
import com.quaberia.diy.theme.res.button.DiyButtonFragment
import com.quaberia.diy.theme.res.effect.DiyEffectFragment
import com.quaberia.diy.theme.res.font.DiyFontFragment
import com.quaberia.diy.theme.res.sound.DiySoundFragment
import feature.FeatureSwitch

class DiyTabFragmentPageAdapter(
    fragmentActivity: FragmentActivity,
    private val changedListener: OnDiyResChangedListener,
) : FragmentStateAdapter(fragmentActivity) {

    companion object {
        private const val ALL_COUNT = 5
    }

    /**
     * Read once at construction, so the page count, the fragment order and the type mapping agree
     * for this adapter's whole life.
     */
    private val hasEffectSwitchOn = FeatureSwitch.isEnabled()

    override fun getItemCount(): Int {
        // Five pages with the effect page, four without it.
        return if (hasEffectSwitchOn) ALL_COUNT else ALL_COUNT - 1
    }

    override fun createFragment(position: Int): Fragment {
        // The else branch covers position 0 and any out-of-range position, both giving the
        // background page.
        val fragment: DiyResBaseFragment = when (position) {
            1 -> DiyButtonFragment.newInstance()
            2 -> DiyFontFragment.createFragment()
            3 -> if (hasEffectSwitchOn) DiyEffectFragment.newInstance() else DiySoundFragment.newInstance()
            4 -> DiySoundFragment.newInstance()
            else -> DiyBackgroundFragment.newInstance()
        }
        fragment.registerResChangedListener(changedListener)
        return fragment
    }

    // Without the effect tab, position 3 holds the sound page
    fun getDiyResType(position: Int): Int {
        // With the switch off, position 3 is the sound page and returns 4, the type that sound has
        // at position 4 when the switch is on. Every other position maps to itself.
        return when (position) {
            3 -> if (hasEffectSwitchOn) 3 else 4
            else -> position
        }
    }
}
