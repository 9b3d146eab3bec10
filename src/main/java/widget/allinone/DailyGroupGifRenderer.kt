package widget.allinone

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralerix.app.ui.widget.battery.Battery4Layout
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import widget.inflate.WidgetInflater

/**
 * Preview of the battery widget's layout 4 (type 15): Battery4Layout, its rings turning through the
 * battery levels, on top of the background that the caller shows.
 */
class DailyGroupGifRenderer : WidgetInflater {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val layout = Battery4Layout(parent.context)
        layout.setData(widget, widgetSize)
        parent.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
