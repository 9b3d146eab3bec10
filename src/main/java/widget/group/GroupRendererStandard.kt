/*
 * Builds the digital clock preview in code. inflate adds one TextClock to parent, which keeps its
 * own time display, then sets alignment, padding, font, colour and size from the widget.
 * Subclasses such as GroupRendererCompact change only horizontalPaddingDp and textSizeSp, which
 * inflate reads on each call.
 */
package widget.group

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextClock
import app.util.ui.intDpToPx
import app.util.ui.spToPx
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.widget.manager.TypefaceCache
import widget.inflate.WidgetInflater

/**
 * Preview of a digital clock widget (type 3): a running clock in the widget's font and colour,
 * aligned as widgetLayout says, on top of the background that the caller shows.
 */
open class GroupRendererStandard : WidgetInflater {
    open val horizontalPaddingDp = 20

    open fun textSizeSp(widgetSize: WidgetSize): Int = when (widgetSize) {
        WidgetSize.SMALL -> 12
        WidgetSize.MEDIUM -> 16
        WidgetSize.LARGE -> 24
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val clock = TextClock(parent.context)
        parent.addView(clock)
        // widgetLayout 2 aligns to the end and 3 centres. Any other value, including unknown ones,
        // aligns to the start.
        clock.gravity = when (widget.widgetLayout) {
            2 -> Gravity.END or Gravity.CENTER_VERTICAL
            3 -> Gravity.CENTER
            else -> Gravity.START or Gravity.CENTER_VERTICAL
        }
        val horPadding = horizontalPaddingDp.intDpToPx().toInt()
        clock.setPadding(horPadding, 0, horPadding, 0)
        try {
            clock.typeface = TypefaceCache.getTypeface(widget.font)
        } catch (ignore: Exception) {
        }
        // An unparseable textColor falls back to white.
        clock.setTextColor(try {
            Color.parseColor(widget.textColor)
        } catch (e: Exception) {
            Color.WHITE
        })
        clock.textSize = textSizeSp(widgetSize).spToPx()
    }
}
