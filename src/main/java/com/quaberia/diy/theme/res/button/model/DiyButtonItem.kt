/*
 * Holds one button resource entry: its fixed source fields plus mutable UI state for download
 * status, selection and loading. Keys "0" and "1" mark the two built-in styles.
 */
package com.quaberia.diy.theme.res.button.model

import com.bralerix.app.data.model.common.Lock

data class DiyButtonItem(
    val key: String,
    val thumbUrl: String,
    val downloadUrl: String,
    val lock: Lock,
) {
    /**
     * Holds STATUS_NORMAL or STATUS_DOWNLOADED from the companion and starts as normal.
     */
    var status: Int = STATUS_NORMAL
    var buttonInfo: ButtonInfo? = null
    var title: String = ""
    var hasSelect: Boolean = false
    var hasLoading: Boolean = false
    fun isFlat(): Boolean {
        return "0" == key
    }
    fun isNormal(): Boolean {
        return "1" == key
    }

    fun isOldStyle(): Boolean {
        return isFlat() || isNormal()
    }
    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_DOWNLOADED = 1
    }
}
