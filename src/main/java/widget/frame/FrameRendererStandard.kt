/*
 * Builds the calendar preview in code. inflate adds one TextView to parent, fills it with today's
 * date and styles it from the widget. It reads the open members horizontalPaddingDp and textSizeSp
 * on each call, so FrameRendererCompact changes the sizes by overriding only those two.
 */
package widget.frame

import android.graphics.Color
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.util.ui.intDpToPx
import app.util.ui.spToPx
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.widget.manager.TypefaceCache
import java.util.Calendar
import widget.inflate.WidgetInflater

/**
 * Preview of a calendar widget (type 4): the weekday over the month and day, in the widget's font
 * and colour, on top of the background that the caller shows.
 */
open class FrameRendererStandard : WidgetInflater {
    open val horizontalPaddingDp = 20

    open fun textSizeSp(widgetSize: WidgetSize): Int = when (widgetSize) {
        WidgetSize.SMALL -> 6
        WidgetSize.MEDIUM -> 8
        WidgetSize.LARGE -> 12
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val textView = TextView(parent.context)
        parent.addView(textView)
        val calendar = Calendar.getInstance()
        // The full weekday name goes on the first line, and the full month name and day number go
        // on the second, in the default locale.
        textView.text = "${DateFormat.format("EEEE", calendar)}\n${DateFormat.format("MMMM d", calendar)}"
        textView.gravity = Gravity.CENTER
        val horPadding = horizontalPaddingDp.intDpToPx().toInt()
        textView.setPadding(horPadding, 0, horPadding, 0)
        // A font that cannot be loaded leaves the TextView's default typeface.
        try {
            textView.typeface = TypefaceCache.getTypeface(widget.font)
        } catch (ignore: Exception) {
        }
        textView.setTextColor(try {
            Color.parseColor(widget.textColor)
        } catch (e: Exception) {
            Color.WHITE
        })
        textView.textSize = textSizeSp(widgetSize).spToPx()
    }
}
