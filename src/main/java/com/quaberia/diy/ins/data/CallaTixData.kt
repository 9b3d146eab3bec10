/*
 * Holds the unselected avatar, bio and highlight lists, the highlight options grouped under string
 * keys, and one chosen item of each kind. onClear empties all of it.
 */
package com.quaberia.diy.ins.data

import androidx.annotation.Keep
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem

@Keep
class CallaTixData {
    // each unselected all data
    val avatarUnList = mutableListOf<CallaTixAvatarItem>()
    val biosUnList = mutableListOf<BioListItem>()
    val highUnList = mutableListOf<HighlightItem>()

    val highUnMap = hashMapOf<String, List<HighlightOptionItem>>()

    // target selected data
    var avatarSelectData: CallaTixAvatarItem? = null
    var biosSelectData: BioListItem? = null
    var highSelectData: HighlightItem? = null

    /**
     * Empties every list and the map and nulls all three selections, so the same object can be
     * filled again with new data.
     */
    fun onClear() {
        avatarUnList.clear()
        biosUnList.clear()
        highUnList.clear()
        highUnMap.clear()

        avatarSelectData = null
        biosSelectData = null
        highSelectData = null
    }
}
