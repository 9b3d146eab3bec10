/*
 * Gives a ViewPager2 one page fragment per hashtag group. setGroups replaces the groups, and
 * getTitle supplies each page's label. createFragment pairs the group at a position with the color
 * that HashTagRepository.getColor returns for that same position.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.hashtag.HashTagRepository
import com.bralerix.app.ui.ins.hashtag.edit.select.InsHashTagSelectFragment
import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

class InsHashTagEditPagerAdapter(
    activity: FragmentActivity,
) : FragmentStateAdapter(activity) {
    private val hashTagGroupList: ArrayList<HashTagItemGroup> = ArrayList()
    override fun getItemCount(): Int {
        return hashTagGroupList.size
    }

    override fun createFragment(position: Int): Fragment {
        // This indexes directly, so a position at or above getItemCount would throw.
        val hashTagItemGroup = hashTagGroupList[position]
        // The color depends on the page index alone, so reordering the groups changes which color
        // each group gets.
        val color: HashTagColor = HashTagRepository.getColor(position)
        return InsHashTagSelectFragment.newInstance(hashTagItemGroup, color)
    }

    fun setGroups(list: List<HashTagItemGroup>) {
        hashTagGroupList.clear()
        hashTagGroupList.addAll(list)
        notifyDataSetChanged()
    }

    fun getTitle(position: Int): String {
        // A position out of range gives an empty title instead of throwing.
        return hashTagGroupList.getOrNull(position)?.title ?: ""
    }
}
