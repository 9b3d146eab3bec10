/*
 * Renders a quote as styled text in an inflated view built from view_quote, alongside RemoteViews
 * from widget_quote. drawContent sets alignment from widgetLayout, text size from the widget size,
 * line spacing and typeface from the font, colour from textColor and finally the quote text. It
 * draws nothing when no rootView is given, and there is no state to clear.
 */
package widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import app.util.ui.DimensionUtils
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.widget.manager.TypefaceCache

class QuoteWidgetHelper : BaseWidgetHelper() {
    override fun getLayoutId(widget: Widget, widgetSize: WidgetSize): Int {
        return R.layout.view_quote
    }

    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_quote)
    }

    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
    }

    override suspend fun drawContent(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        rootView: View?,
        appWidgetManager: AppWidgetManager,
        action: String?
    ) {
        if (rootView == null) {
            return
        }

        val tvContent = rootView.findViewById<TextView>(R.id.tv_content)
        // Layout 2 aligns to the end, 3 centres both ways; 1 and any other value centre vertically
        // only.
        val gravity = when (widget.widgetLayout) {
            1 -> Gravity.CENTER_VERTICAL
            2 -> Gravity.END or Gravity.CENTER_VERTICAL
            3 -> Gravity.CENTER
            else -> Gravity.CENTER_VERTICAL
        }
        tvContent.gravity = gravity

        when (widgetSize) {
            // Density-scaled sizes: 12 for SMALL, 15 for MEDIUM, 22 for LARGE.
            WidgetSize.SMALL -> tvContent.textSize = DimensionUtils.scaleByDensity(12.0f)
            WidgetSize.MEDIUM -> tvContent.textSize = DimensionUtils.scaleByDensity(15.0f)
            WidgetSize.LARGE -> tvContent.textSize = DimensionUtils.scaleByDensity(22.0f)
        }

        // With no font the layout's spacing stays; any named font except bebas gets tighter 0.8
        // spacing.
        when (widget.font) {
            null -> {}
            "bebas" -> tvContent.setLineSpacing(0f, 1.0f) // 1.0f 是行距乘数，0f 是额外增加的行距
            else -> tvContent.setLineSpacing(0f, 0.8f)
        }

        // A colour string that cannot be parsed falls back to white.
        try {
            tvContent.setTextColor(Color.parseColor(widget.textColor))
        } catch (e: Exception) {
            tvContent.setTextColor(Color.parseColor("#ffffff"))
        }

        // If the typeface cannot be loaded the view keeps its current typeface.
        try {
            tvContent.typeface = TypefaceCache.getTypeface(widget.font)
        } catch (e: Exception) {
        }

        tvContent.text = widget.dailyQuote
    }
}
