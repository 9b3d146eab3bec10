/*
 * Turns widget update requests into calls on WidgetUpdateHelper, run on ThreadPools.executor so
 * the caller does not wait. The three convenience senders fill in action, size, id and type, then
 * go through sendWidgetUpdate. On the executor thread, dispatchUpdate picks the helper call: the
 * all-update action first, then a typed update, and otherwise a single-widget update.
 */
package com.widget.manager

import android.content.Context
import com.kk.widget.model.WidgetSize
import widget.util.ThreadPools

/**
 * Dispatches widget update requests to WidgetUpdateHelper asynchronously
 * on ThreadPools.executor.
 */
object WidgetUpdateSender {

    private fun dispatchUpdate(
        action: String?,
        realAction: String?,
        type: Int?,
        context: Context,
        widgetSize: Int,
        widgetId: Int,
        appWidgetIds: IntArray?
    ) {
        // The all-update action takes priority, so any type passed with it is ignored.
        if (action == "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE") {
            WidgetUpdateHelper.updateAllWidgets(realAction)
        } else if (type != null && !realAction.isNullOrEmpty()) {
            // Needs both a type and a non-empty realAction; a typed request with an empty
            // realAction falls through to the single-widget branch.
            WidgetUpdateHelper.updateAllWidgetByType(type, realAction)
        } else {
            // The int size is mapped by widgetSizeForPage: 0, 1 and 2 give SMALL, MEDIUM and
            // LARGE, and any other value gives MEDIUM.
            WidgetUpdateHelper.updateWidget(
                context,
                action,
                realAction,
                WidgetSizeHelper.widgetSizeForPage(widgetSize),
                widgetId,
                appWidgetIds
            )
        }
    }

    fun sendWidgetUpdate(
        context: Context,
        action: String?,
        realAction: String?,
        widgetSize: Int = WidgetSize.SMALL.ordinal,
        appWidgetIds: IntArray? = null,
        widgetId: Int = 0,
        type: Int? = null,
    ) {
        // The context is captured and used later on the executor thread, not on the calling
        // thread.
        ThreadPools.executor.execute {
            dispatchUpdate(action, realAction, type, context, widgetSize, widgetId, appWidgetIds)
        }
    }

    fun sendUpdateToAll(context: Context, realAction: String?) {
        sendWidgetUpdate(context, "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction)
    }

    fun sendTypedUpdate(context: Context, type: Int, realAction: String) {
        sendWidgetUpdate(
            context,
            "android.kk.widget.action.ACTION_APPWIDGET_UPDATE",
            realAction,
            widgetSize = 0,
            appWidgetIds = null,
            widgetId = 0,
            type = type
        )
    }

    /**
     * Passes no type, so unless realAction is the all-update action, this always reaches the
     * single-widget branch with the given id.
     */
    fun sendUpdateForWidget(
        context: Context,
        realAction: String?,
        widgetSize: Int,
        widgetId: Int
    ) {
        sendWidgetUpdate(
            context,
            "android.kk.widget.action.ACTION_APPWIDGET_UPDATE",
            realAction,
            widgetSize = widgetSize,
            appWidgetIds = null,
            widgetId = widgetId
        )
    }
}
