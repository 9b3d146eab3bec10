package com.quaberia.diy.theme.res.bg.model

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.quaberia.diy.theme.res.model.DiyItemContent

/**
 * A background image of the DIY theme; [diyContent] holds the full image's URL. The flags and the
 * local copy's path are kept outside equals.
 */
data class DiyBackgroundItem(
    val title: String,
    val type: Int,
    val thumbUrl: String,
    val key: String,
    val diyContent: DiyItemContent,
    val authorId: Int,
    val lock: Lock,
) : Item {
    var groupTitle: String = ""
    var hasSelect: Boolean = false
    var hasLoading: Boolean = false
    var imageLocalUri: String = ""
}
