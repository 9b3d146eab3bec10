package com.kk.widget.receiver

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.WidgetType
import com.widget.manager.WidgetUpdateSender

/**
 * Receives the widgets' alarms (clock tick, calendar midnight, weather hour), the pin callback of
 * WidgetManager.requestPinWidget, and, registered at run time by ReceiverManager, the time, locale
 * and unlock broadcasts; each becomes a redraw through WidgetUpdateSender.
 */
class WidgetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        when (action) {
            ACTION_APPWIDGET_CREATE -> {
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
                markPinRequested(false)
                val widgetSize = intent.getIntExtra("widgetSize", WidgetSize.SMALL.ordinal)
                WidgetUpdateSender.sendUpdateForWidget(context, action, widgetSize, widgetId)
            }
            ACTION_TIME_TICK -> WidgetUpdateSender.sendTypedUpdate(context, WidgetType.DIGITAL_CLOCK, action)
            ACTION_CALENDER_UPDATE -> WidgetUpdateSender.sendTypedUpdate(context, WidgetType.CALENDAR, action)
            ACTION_WEATHER_UPDATE -> WidgetUpdateSender.sendTypedUpdate(context, WidgetType.WEATHER, action)
            else -> WidgetUpdateSender.sendUpdateToAll(context, action)
        }
    }

    companion object {
        const val ACTION_APPWIDGET_CREATE = "android.kk.widget.action.APPWIDGET_CREATE"
        const val ACTION_TIME_TICK = "android.kk.widget.action.ACTION_TIME_TICK"
        const val ACTION_CALENDER_UPDATE = "android.kk.widget.action.ACTION_CALENDER_UPDATE"
        const val ACTION_WEATHER_UPDATE = "android.kk.widget.action.ACTION_WEATHER_UPDATE"

        /**
         * The widget whose pinning was asked for last, until the placed widget's first update saves
         * it under its id.
         */
        @Volatile
        var pendingWidget: Widget? = null

        /** A pin was asked for and the launcher has not placed the widget yet. */
        @Volatile
        var pinRequested = false
            private set

        fun markPinRequested(requested: Boolean) {
            pinRequested = requested
        }

        /**
         * Called as the app goes to the background. The receiver keeps no context between
         * broadcasts (each onReceive is handed its own), so there is nothing of it to let go.
         */
        @Suppress("UNUSED_PARAMETER")
        fun clearContext(context: Context?) = Unit
    }
}
