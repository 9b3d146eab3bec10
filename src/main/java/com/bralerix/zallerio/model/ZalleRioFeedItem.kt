/*
 * Pairs a resource with a mutable status and content items.
 */
package com.bralerix.zallerio.model

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixContent
import ug.ActionStatus

data class ZalleRioFeedItem(
    val resource: ZalleRioResouce,
    var status: ActionStatus,
    val content: List<Item>
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var talletorList: List<BritenixContent> = ArrayList()
}
