/*
 * Contract for building a widget's views inside a parent for a given widget and size.
 */
package widget.inflate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

interface WidgetInflater {
    fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        widgetSize: WidgetSize
    )
}
