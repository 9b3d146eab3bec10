/*
 * Renders a widget's daily quote as one TextView added to the parent, and adds nothing when the
 * quote is null or blank. Gravity follows widgetLayout, and line spacing depends on whether the
 * font is "bebas". Typeface and color fall back when lookup or parsing fails. This compact variant
 * uses 10 dp padding and text sizes of 4, 6 and 11, smaller than the standard renderer's.
 */
package widget.quote

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.util.ui.intDpToPx
import app.util.ui.spToPx
import com.widget.manager.TypefaceCache
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import widget.inflate.WidgetInflater

class DailyQuoteRendererCompact : WidgetInflater {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val dailyQuote = widget.dailyQuote
        if (dailyQuote == null || dailyQuote.isBlank()) {
            return
        }
        val textView = TextView(parent.context)
        parent.addView(textView)
        textView.text = widget.dailyQuote

        // Layout 2 end-aligns, 3 centers both ways, and any other value, such as 1, start-aligns;
        // every case is vertically centered.
        textView.gravity = when(widget.widgetLayout) {
            2 -> Gravity.END or Gravity.CENTER_VERTICAL
            3 -> Gravity.CENTER
            else -> Gravity.START or Gravity.CENTER_VERTICAL
        }

        // The line-height multiplier is 1.0 for "bebas" and 0.8 for any other font value.
        textView.setLineSpacing(0f, if ("bebas" == widget.font) 1.0f else 0.8f)
        // 10 dp converted to pixels, applied to left and right only; vertical padding stays 0.
        val horPadding = 10.intDpToPx().toInt()

        textView.setPadding(horPadding, 0, horPadding, 0)


        // A failed typeface lookup is swallowed, leaving the TextView's default typeface.
        try {
            textView.typeface = TypefaceCache.getTypeface(widget.font)
        } catch (ignore: Exception) {
        }

        // Unparseable color strings make parseColor throw, so the text falls back to white.
        textView.setTextColor(try {
            Color.parseColor(widget.textColor)
        } catch (e: Exception) {
            Color.WHITE
        })

        // Sizes step 4, 6 and 11 for SMALL, MEDIUM and LARGE, each passed through spToPx.
        textView.textSize = when(widgetSize) {
            WidgetSize.SMALL -> 4.spToPx()
            WidgetSize.MEDIUM -> 6.spToPx()
            WidgetSize.LARGE -> 11.spToPx()
        }
    }
}
