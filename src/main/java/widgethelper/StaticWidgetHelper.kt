/*
 * Shows a fixed layout chosen by widget.widgetLayout and draws no content on top of it. There is
 * nothing to clear, so clearWidget and drawContent do nothing.
 */
package widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

class StaticWidgetHelper : BaseWidgetHelper() {

    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        // Values 1 to 6 map to their own layout; anything else, for example 0 or 7, uses
        // widget_static_1.
        return when (widget.widgetLayout) {
            1 -> RemoteViews(context.packageName, R.layout.widget_static_1)
            2 -> RemoteViews(context.packageName, R.layout.widget_static_2)
            3 -> RemoteViews(context.packageName, R.layout.widget_static_3)
            4 -> RemoteViews(context.packageName, R.layout.widget_static_4)
            5 -> RemoteViews(context.packageName, R.layout.widget_static_5)
            6 -> RemoteViews(context.packageName, R.layout.widget_static_6)
            else -> RemoteViews(context.packageName, R.layout.widget_static_1)
        }
    }

    override fun getLayoutId(widget: Widget, widgetSize: WidgetSize): Int {
        return -1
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
    }
}
