/*
 * Declares the single callback through which a widget's action, which may be null, is handled for
 * a given widget model, id, size and manager.
 */
package widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

interface WidgetActionHandler {

    fun handleAction(
        context: Context,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize, // Pass the determined size
        appWidgetManager: AppWidgetManager,
         action: String?
    )
}
