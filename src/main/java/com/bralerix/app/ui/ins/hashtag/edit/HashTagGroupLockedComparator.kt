/*
 * Sorts hashtag groups so locked ones come first, because comparing o2 to o1 reverses Boolean
 * order, where false sorts before true.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

class HashTagGroupLockedComparator : Comparator<HashTagItemGroup> {

    override fun compare(o1: HashTagItemGroup, o2: HashTagItemGroup): Int {
        // 全局降序排列 就是交换位置即可
        return o2.isLocked.compareTo(o1.isLocked)
    }
}
