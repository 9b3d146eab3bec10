/*
 * Backs a ViewPager2 with fixed fragment instances, matched by index with titles and optional
 * tags. The page count comes from the fragment list alone, so titles and tags may be shorter.
 */
package com.bralerix.app.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SimpleFragmentPageAdapter : FragmentStateAdapter {

    private val titles: List<String>

    /**
     * Null unless the four-argument constructor is used, in which case getTag returns null for
     * every position.
     */
    private val tags: List<Any>?

    private val fragments: List<Fragment>

    constructor(fragmentActivity: FragmentActivity, titles: List<String>, fragments: List<Fragment>) : super(fragmentActivity) {
        this.titles = titles
        this.tags = null
        this.fragments = fragments
    }

    constructor(fragment: Fragment, titles: List<String>, fragments: List<Fragment>) : super(fragment) {
        this.titles = titles
        this.tags = null
        this.fragments = fragments
    }

    constructor(fragment: Fragment, titles: List<String>, tags: List<Any>, fragments: List<Fragment>) : super(fragment) {
        this.titles = titles
        this.tags = tags
        this.fragments = fragments
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than building a new one. An out-of-range position
        // throws, unlike the lookup helpers below.
        return fragments[position]
    }

    fun getFragment(position: Int): Fragment? {
        return fragments.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun getTag(position: Int): Any? {
        return tags?.getOrNull(position)
    }

    fun getTitle(position: Int): String {
        // Missing titles become empty strings. For example, three fragments with two titles give
        // "" at position 2.
        return titles.getOrNull(position) ?: ""
    }

}
