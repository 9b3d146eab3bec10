/*
 * Preview list item that holds letter text and a span count defaulting to 1.
 */
package zallerio.preview

import com.bralerix.app.data.model.common.Item

data class ZalleRioPreviewLetter(
    val text: String,
    val spanCount: Int = 1
) : Item
