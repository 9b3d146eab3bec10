/*
 * Wraps a Widget as a list Item; loading sits outside the constructor, so data-class equality
 * ignores it.
 */
package com.bralerix.app.data.model.widget

import com.kk.widget.model.Widget
import com.bralerix.app.data.model.common.Item

data class WidgetItem(
    val widget: Widget,
) : Item {
    var loading = false
}
