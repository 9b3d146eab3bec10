/*
 * Preview list item that pairs a mutable action status with an optional resource, which defaults
 * to null.
 */
package zallerio.preview

import ug.ActionStatus
import com.bralerix.app.data.model.common.Item
import com.bralerix.zallerio.model.ZalleRioResouce

data class ZalleRioPreviewAction(
    var status: ActionStatus,
    val resource: ZalleRioResouce? = null
) : Item
