package widget.allinone

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.util.ui.spToPx
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import widget.inflate.WidgetInflater
import widget.util.DeviceStatus

/**
 * Preview of the battery widget's layout 4 (type 15): the current battery level, centred, in the
 * widget's colour, on top of the background that the caller shows.
 */
class DailyGroupGifRenderer : WidgetInflater {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val textView = TextView(parent.context)
        parent.addView(textView)
        textView.text = "${DeviceStatus.getBatteryCapacity()}%"
        textView.gravity = Gravity.CENTER
        textView.setTextColor(try {
            Color.parseColor(widget.textColor)
        } catch (e: Exception) {
            Color.WHITE
        })
        textView.textSize = when (widgetSize) {
            WidgetSize.SMALL -> 8
            WidgetSize.MEDIUM -> 12
            WidgetSize.LARGE -> 18
        }.spToPx()
    }
}
