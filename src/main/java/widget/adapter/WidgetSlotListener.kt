/*
 * Per-position callbacks to bind or update a Widget and to report its WidgetSize.
 */
package widget.adapter

import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

interface WidgetSlotListener {

    fun bindWidget(position: Int, widget: Widget)

    fun updateWidget(position: Int, widget: Widget)

    fun getWidgetSize(position: Int): WidgetSize
}
