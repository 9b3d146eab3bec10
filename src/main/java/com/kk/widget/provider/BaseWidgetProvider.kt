package com.kk.widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.kk.widget.model.WidgetSize
import com.widget.manager.WidgetUpdateSender
import widget.util.ReceiverManager

/**
 * The home-screen widget provider of one size. The system's updates and deletions, and the app's
 * own single-widget updates (a tap, a widget's alarm), are handed to WidgetUpdateSender.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    abstract val widgetSize: WidgetSize

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_WIDGET_UPDATE) {
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                WidgetUpdateSender.sendUpdateForWidget(context, intent.action, widgetSize.ordinal, widgetId)
            }
            return
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Time, locale and unlock broadcasts only reach a receiver registered at run time.
        ReceiverManager.registerWidgetReceiver()
        WidgetUpdateSender.sendWidgetUpdate(
            context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, widgetSize.ordinal, appWidgetIds
        )
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            WidgetUpdateSender.sendWidgetUpdate(
                context, AppWidgetManager.ACTION_APPWIDGET_DELETED, null, widgetSize.ordinal, widgetId = widgetId
            )
        }
    }

    companion object {
        /** The app's own update of one widget, with its id in EXTRA_APPWIDGET_ID. */
        const val ACTION_WIDGET_UPDATE = "android.kk.widget.action.ACTION_APPWIDGET_UPDATE"
    }
}
