/*
 * Holds the detail state for one text resource and builds the tracking payload for it.
 */
package com.bralerix.app.detail.britenix.child

import com.bralerix.app.detail.britenix.BritenixDetailViewModel
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.track.TrackSpec
import britenix.BritenixType
import app.track.ins.unlockListOf

class KaoMjiChildViewModel : BritenixDetailViewModel() {
    var pageName = ""

    fun attachItem(item: BritenixViewItem?, britenixType: Int) {
        // The type is set before the item is published. A null item leaves the lock status
        // untouched.
        initResType(britenixType)
        innerDetailItem.value = item
        if (item != null) {
            refreshLockStatus(item)
        }
    }

    /**
     * Builds a fresh spec on each call. Without an item it uses type 0 and empty strings, and
     * target and tp are always "0".
     */
    fun buildLetterTrack() = TrackSpec().apply {
        pageName = this@KaoMjiChildViewModel.pageName
        type = BritenixType.typeNameOf(innerDetailItem.value?.britenixType ?: 0)
        title = innerDetailItem.value?.title.orEmpty()
        key = innerDetailItem.value?.key.orEmpty()
        unlockList = innerDetailItem.value?.lock.unlockListOf()
        target = "0"
        setTp("0")
    }
}
