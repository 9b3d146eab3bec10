package com.bralerix.app.ui.ins.hashtag.edit

import com.bralerix.app.data.model.common.Item
import com.bralerix.inputmethod.hashtag.model.HashTagItem

/**
 * Pairs a HashTagItem with a selection flag. Because isSelect is a constructor property, toggling
 * it changes equals and hashCode.
 */
data class InsHashTagSelectItem(val item: HashTagItem, var isSelect: Boolean = false) : Item {

    fun toggleSelect() {
        isSelect = !isSelect
    }
}
