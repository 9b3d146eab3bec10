/*
 * Pairs a resource with an optional lock and icon tags, and reports whether it counts as unlocked.
 */
package com.bralerix.zallerio.model

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.ZalleRioManager

data class ZalleRioResourceItem(
    val resource: ZalleRioResouce,
    var lock: Lock? = null,
    var iconTagList: ArrayList<String>? = null
) {
    /**
     * True when any of these holds: the same preview as the manager's selected resource, already
     * added, not VIP, or the user is subscribed. The checks short-circuit in that order.
     */
    fun isUnLocked(): Boolean {
        return resource.mPreview == ZalleRioManager.getInstance().getSelectedResource()?.mPreview
            || resource.isAdded || !resource.isVip || Subscribe2.isSubscribed()
    }
}
