/*
 * Decides whether and how each home-screen widget is redrawn, for three sizes that map to the 2x2,
 * 4x2 and 4x4 providers. Bulk requests go through updateWidget, then dispatchUpdate, then
 * updateAppWidget, which filters by the triggering action and the stored widget type before
 * handing off to a drawing helper, the weather path or the empty layout. updateWidget also removes
 * deleted widgets, re-saves stored info under the current id, and adopts
 * WidgetReceiver.pendingWidget when nothing is stored. State shared with other code includes the
 * two shared flows, the pending widget and the helper cache in WidgetHelperFactory. Most failures
 * are caught and printed or logged rather than thrown.
 */
package com.widget.manager

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.kk.widget.receiver.WidgetReceiver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import widget.util.AppContextHolder
import widget.util.DefaultCoroutineScope
import widget.util.Logger
import widget.util.MainCoroutineScope
import widgethelper.BaseWidgetHelper
import widgethelper.BatteryHelper
import widgethelper.CalendarWidget
import widgethelper.ClickChangeHelper
import widgethelper.DigitalClockHelper
import widgethelper.DynamicsHelper
import widgethelper.StatusWidgetHelper
import widgethelper.WeatherHelper
import widgethelper.WidgetActionHandler
import widgethelper.WidgetHelperFactory

object WidgetUpdateHelper
{
    // Receives the size ordinal of a widget after it is removed; with default settings there is no
    // replay, so only collectors already subscribed see each value.
    private val sizeFlowPublic = MutableSharedFlow<Int>()

    // Receives the size ordinal after a pending widget is adopted and saved under a real id; like
    // sizeFlowPublic it has no replay.
    private val typeFlowPublic = MutableSharedFlow<Int>()

    /**
     *  交给小部件助手绘制
     */
    private fun drawWidget(widgetHelper: WidgetActionHandler?, context: Context, widgetInfo: Widget, widgetId: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager, action: String?)
    {
        try
        {
            // A null helper means nothing is drawn, and any exception from the helper is printed,
            // so dispatchUpdate's loop still reaches the remaining widget ids.
            widgetHelper?.handleAction(context, widgetInfo, widgetId, widgetSize, appWidgetManager, action)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }


    /**
     *  未配置状态的小部件
     */
    private fun drawEmptyWidget(
        widgetSize: WidgetSize,
        context: Context,
        widgetId: Int,
        appWidgetManager: AppWidgetManager
    )
    {
        // This when covers every WidgetSize with no else branch, so a new size value needs a
        // layout branch here and in getAppWidgetIds.
        val layoutId = when (widgetSize)
        {
            WidgetSize.SMALL -> R.layout.widget_empty_small
            WidgetSize.MEDIUM -> R.layout.widget_empty_medium
            WidgetSize.LARGE -> R.layout.widget_empty_large
        }
        val views = RemoteViews(context.packageName, layoutId)
        // The click intent is bound before the push, so even an unconfigured widget launches the
        // activity built by the intent factory, carrying its own id and size.
        bindClickIntent(context, widgetId, widgetSize, views)
        try
        {
            appWidgetManager.updateAppWidget(widgetId, views)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     *  请求定位
     */
    private fun drawWeatherWidget(weatherHelper: WeatherHelper?, context: Context, widgetInfo: Widget, widgetId: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager, action: String?, requestGPS: Boolean)
    {
        try
        {
            // Draws straight away only when the helper left requestGPS true and weather is already
            // cached; in every other case it goes through a location request and draws from the
            // callback.
            if (requestGPS && WeatherRepository.getCurrentWeather() != null)
            {
                drawWidget(weatherHelper, context, widgetInfo, widgetId, widgetSize, appWidgetManager, action)
            }
            else
            {
                // Passes true only when the triggering action is ACTION_TIMEZONE_CHANGED, and
                // false for every other action, including null.
                WeatherRepository.requestLocation(TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED, action))
                { weather ->

                    //  没有天气数据时不绘制
                    if (weather == null)
                    {
                        // With no weather result the widget is not redrawn and keeps whatever it
                        // showed before.
                        return@requestLocation
                    }

                    drawWidget(weatherHelper, context, widgetInfo, widgetId, widgetSize, appWidgetManager, action)
                }
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     *  获取每个尺寸的小部件ID
     */
    private fun getAppWidgetIds(appWidgetManager: AppWidgetManager, widgetSize: WidgetSize): IntArray?
    {
        // Same size-to-provider mapping as in updateAllWidgets; the ids returned are those the
        // system holds for that provider component.
        val udpateClass = when (widgetSize)
        {
            WidgetSize.SMALL ->
            {
                Widget2x2Provider::class.java
            }
            WidgetSize.MEDIUM ->
            {
                Widget4x2Provider::class.java
            }
            WidgetSize.LARGE ->
            {
                Widget4x4Provider::class.java
            }
        }
        var appWidgetIds: IntArray? = null
        try
        {
            appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, udpateClass))
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        // Returns an empty array rather than null when the lookup fails, so callers can loop
        // without a null check.
        return appWidgetIds ?: IntArray(0)
    }

    /**
     * 判断action是否为亮屏或解锁广播。
     * @param action 广播原始的action
     */
    private fun isScreenWakeAction(action: String?): Boolean
    {
        // Both screen-on and unlock count as a wake, so the time filter in updateAppWidget treats
        // them like ACTION_TIME_TICK.
        return action == Intent.ACTION_USER_PRESENT || action == Intent.ACTION_SCREEN_ON
    }

    private fun saveWidget(
        origin: Widget,
        widgetId: Int,
        ordinal: Int,
        context: Context
    ): Widget
    {
        // apply changes the caller's object in place, and that same instance is returned, so the
        // caller's reference also carries the new id.
        val widgetInfo = origin.apply { this.widgetId = widgetId }
        WidgetManager.saveWidgetInfo(widgetId, widgetInfo, ordinal)
        Logger.info { "WidgetUpdateHelper, saveWidget: createWidget save widget  widgetId = $widgetId" }
        // Any helper already cached for this id is released with the newly saved info; the ordinal
        // must be a valid WidgetSize index or values() throws.
        WidgetHelperFactory.getCachedHelper(widgetId)?.run { releaseWidget(context, widgetId, WidgetSize.values()[ordinal], widgetInfo) }
        return widgetInfo
    }

    /**
     *  设置点击跳转
     */
    fun bindClickIntent(
        context: Context,
        appWidgetId: Int,
        widgetSize: WidgetSize,
        remoteViews: RemoteViews,
        layoutId: Int = R.id.widget_root
    )
    {
        try
        {
            // The extras carry the widget id, the size as an ordinal and a fixed source tag, for
            // whatever activity the intent factory builds.
            val bundle = Bundle()
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            bundle.putInt("widgetSize", widgetSize.ordinal)
            bundle.putString("source", "widget")
            // If no factory is registered or it returns null, no click handler is set and the
            // widget stays untappable.
            val intent = WidgetManager.getIntentFactory()?.invoke(context, bundle)
            intent?.let {
                // NEW_TASK is needed because the activity starts from outside any activity task,
                // and CLEAR_TASK starts that task fresh.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Using appWidgetId as the request code keeps one PendingIntent per widget;
                // otherwise intents that differ only in extras would match, and
                // FLAG_UPDATE_CURRENT would overwrite the extras of every widget with the last
                // one's.
                remoteViews.setOnClickPendingIntent(
                    layoutId,
                    PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }


    // Redraws every placed widget of every size by passing each size's id array with the
    // all-update action, which updateWidget sends straight to dispatchUpdate.
    fun updateAllWidgets(realAction: String?)
    {
        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.appContext)
        var small: IntArray? = null
        var medium: IntArray? = null
        var large: IntArray? = null
        // A failed lookup leaves that array null, and the size is then skipped without any log.
        try
        {
            small = appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget2x2Provider::class.java))
        }
        catch (e: Exception)
        {
        }
        try
        {
            medium = appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget4x2Provider::class.java))
        }
        catch (e: Exception)
        {
        }
        try
        {
            large = appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget4x4Provider::class.java))
        }
        catch (e: Exception)
        {
        }
        if (small != null && small.isNotEmpty())
        {
            // widgetIdParam 0 makes dispatchUpdate loop over the array instead of picking one
            // widget.
            updateWidget(AppContextHolder.appContext, "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.SMALL, 0, small)
        }
        if (medium != null && medium.isNotEmpty())
        {
            updateWidget(AppContextHolder.appContext, "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.MEDIUM, 0, medium)
        }
        if (large != null && large.isNotEmpty())
        {
            updateWidget(AppContextHolder.appContext, "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.LARGE, 0, large)
        }


    }

    // For each placed widget, updateWidgetById compares the requested type with the cached helper
    // or the stored type, so only widgets of that type are redrawn.
    fun updateAllWidgetByType(type: Int, realAction: String)
    {
        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.appContext)
        val smallIds = getAppWidgetIds(appWidgetManager, WidgetSize.SMALL)
        val mediumIds = getAppWidgetIds(appWidgetManager, WidgetSize.MEDIUM)
        val largeIds = getAppWidgetIds(appWidgetManager, WidgetSize.LARGE)
        // contentToString prints the ids, for example [12, 15], instead of the array's identity.
        Logger.info { "WidgetUpdateHelper, updateAllWidgetByType: type: $type, realAction: $realAction, smallIds: ${smallIds.contentToString()}, mediumIds: ${mediumIds.contentToString()}, largeIds: ${largeIds.contentToString()}" }
        if (smallIds != null && smallIds.isNotEmpty())
        {
            for (smallId in smallIds)
            {
                updateWidgetById(type, smallId, WidgetHelperFactory.getCachedHelper(smallId), WidgetSize.SMALL, realAction)
            }
        }
        if (mediumIds != null && mediumIds.isNotEmpty())
        {
            for (mediumId in mediumIds)
            {
                updateWidgetById(type, mediumId, WidgetHelperFactory.getCachedHelper(mediumId), WidgetSize.MEDIUM, realAction)
            }
        }
        if (largeIds != null && largeIds.isNotEmpty())
        {
            for (largeId in largeIds)
            {
                updateWidgetById(type, largeId, WidgetHelperFactory.getCachedHelper(largeId), WidgetSize.LARGE, realAction)
            }
        }
    }

    /**
     * 更新主动更新的指定的小部件
     * @param widgetIdParam 非0的时候，直接/指定小部件更新
     */
    fun updateWidget(context: Context, action: String?, realAction: String?, widgetSize: WidgetSize, widgetIdParam: Int = 0, appWidgetIds: IntArray? = null)
    {
        try
        {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The all-update action skips the delete, save and pending-widget handling and
            // dispatches every id in appWidgetIds with no preloaded info, so each widget's info is
            // loaded on its own.
            if (TextUtils.equals("android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE", action))
            {
                dispatchUpdate(context, appWidgetManager, appWidgetIds, widgetSize.ordinal, 0, realAction)
                return
            }
            var widgetId: Int = widgetIdParam
            // With no explicit id (0 or -1), the last id in the array is used; for ids [12, 15,
            // 20] that is 20.
            if ((widgetIdParam == -1 || widgetIdParam == 0) &&
                appWidgetIds != null && appWidgetIds.isNotEmpty()
            )
            {
                widgetId = appWidgetIds[appWidgetIds.size - 1]
            }
            val ordinal = widgetSize.ordinal

            // A load failure is logged and treated like a missing record, which leads on to the
            // pending-widget branch below.
            var widgetInfo: Widget? = try
            {
                WidgetManager.loadWidget(widgetId, ordinal)
            }
            catch (e: Exception)
            {
                Logger.info { "WidgetUpdateHelper, updateWidget: getWidgetInfo error $e" }
                null
            }
            //删除小部件
            if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED, action))
            {
                if (widgetId != 0)
                {
                    WidgetManager.removeWidget(widgetId, context, widgetSize)
                    // emit is a suspend call, so it runs in a launched coroutine while the removal
                    // path returns at once.
                    DefaultCoroutineScope.launch()
                    {
                        sizeFlowPublic.emit(widgetSize.ordinal)
                    }

                    Logger.info { "WidgetUpdateHelper, updateWidget: removeWidget  widgetId = $widgetId" }
                    return
                }
            }

            //保存小部件
            if (widgetInfo != null && widgetId != 0 && widgetInfo.widgetId != widgetId)
            {
                widgetInfo = saveWidget(widgetInfo, widgetId, ordinal,context)
            }

            //没有小部件信息时, 使用 WidgetReceiver 中暂存的小部件
            if (widgetInfo == null)
            {
                // The pending widget is used only once: it is cleared right after saving, so a
                // second new widget cannot claim the same configuration.
                if (WidgetReceiver.pendingWidget != null && widgetId != 0)
                {
                    WidgetReceiver.pendingWidget?.let()
                    { origin ->
                        widgetInfo = saveWidget(origin, widgetId, ordinal, context)
                        //clear cache
                        WidgetReceiver.pendingWidget = null
                        MainCoroutineScope
                            .launch()
                            {
                                typeFlowPublic.emit(ordinal)
                            }
                    }
                }
            }


            Logger.info { "WidgetUpdateHelper, updateWidget: action = $action  widgetSize = ${widgetSize.name} widgetId = $widgetId" }

            // Only the system update action or the custom update action with a nonzero id leads to
            // a redraw; any other action ends here after the save handling above.
            if (
                (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action)
                        || TextUtils.equals("android.kk.widget.action.ACTION_APPWIDGET_UPDATE", action))
                && widgetId != 0
            )
            {
                Logger.info { "WidgetUpdateHelper, updateWidget: update Widget widgetId = $widgetId  widgetInfo != null = ${widgetInfo != null}" }
                //更新最后一个小部件
                dispatchUpdate(context, appWidgetManager, null, ordinal, widgetId, realAction, widgetInfo)
                return
            }


        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    private fun updateAppWidget(
        context: Context,
        widgetSize: WidgetSize,
        widgetId: Int,
        appWidgetManager: AppWidgetManager,
        widgetInfoParam: Widget?,
        realAction: String?
    )
    {
        Logger.info { "WidgetUpdateHelper, updateAppWidget: size: $widgetSize, widgetId = $widgetId, action = $realAction" }

        // INVALID_APPWIDGET_ID is 0, so a widget with no id is never drawn or saved.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            Logger.debug { "WidgetUpdateHelper, updateAppWidget: blocking 1, widgetId is AppWidgetManager.INVALID_APPWIDGET_ID" }
            return
        }
        var widgetInfo = widgetInfoParam
        if (widgetInfo == null)
        {
            widgetInfo = try
            {
                WidgetManager.loadWidget(widgetId, widgetSize.ordinal)
            }
            catch (e: Exception)
            {
                Logger.error { "WidgetUpdateHelper, updateAppWidget: getWidgetInfo error $e" }
                null

            }
        }
        Logger.info { "WidgetUpdateHelper, updateAppWidget: getWidgetInfo widgetId: $widgetId, widget that: ${widgetInfo == null}" }

        // A stored widgetId of 0 means the record has no id yet; it is given this id and saved, so
        // later loads match.
        if (widgetInfo != null && widgetInfo.widgetId == 0)
        {
            widgetInfo.widgetId = widgetId
            WidgetManager.saveWidgetInfo(widgetId, widgetInfo, widgetSize.ordinal)
        }
        if (widgetInfo != null)
        {
            val type = widgetInfo.type
            Logger.warn { "WidgetUpdateHelper, updateAppWidget: widget verify, widgetType: $type" }
            //WiFi、亮度、蓝牙状态改变
            if ((realAction == WifiManager.WIFI_STATE_CHANGED_ACTION ||
                        realAction == "android.kk.widget.action.BRIGHTNESS_CHANGE" ||
                        realAction == BluetoothAdapter.ACTION_STATE_CHANGED)
                && type != 9
            )
            {
                Logger.debug { "WidgetUpdateHelper, updateAppWidget: blocking 2 " }
                return
            }

            // Battery changes reach only types 9 and 15; type 9 also receives the WiFi, brightness
            // and Bluetooth actions from the check above.
            if (TextUtils.equals(Intent.ACTION_BATTERY_CHANGED, realAction) &&
                type != 9 &&
                type != 15
            )
            {
                Logger.debug { "WidgetUpdateHelper, updateAppWidget: blocking 3 " }
                return
            }

            if ((realAction == Intent.ACTION_TIME_TICK ||
                        isScreenWakeAction(realAction)) &&
                type != 3 &&
                type != 24
            )
            {
                Logger.debug { "WidgetUpdateHelper, updateAppWidget: blocking 4, ACTION_TIME_TICK or ACTION_USER_PRESENT " }
                return
            }
            // Time and time-zone changes reach types 3, 4 and 6 only; type 6 then goes through the
            // weather path, where a time-zone change is passed on to the location request as true.
            if ((TextUtils.equals(Intent.ACTION_TIME_CHANGED, realAction) || TextUtils.equals(
                    Intent.ACTION_TIMEZONE_CHANGED,
                    realAction
                )) &&
                type != 3 &&
                type != 4 &&
                type != 6
            )
            {
                Logger.debug { "WidgetUpdateHelper, updateAppWidget: blocking 5, ACTION_TIME_CHANGED " }
                return
            }
            // The callback may set requestGPS, but the value is read right after this call, so
            // only a value set during the call has any effect.
            var requestGPS = true
            val widgetHelper = WidgetHelperFactory.getTargetWidgetHelper(
                type,
                widgetId
            ) { requestGPS = it }
            // Weather helpers go through drawWeatherWidget so that drawing can wait for location
            // and weather data; all other helpers draw at once.
            if (widgetHelper is WeatherHelper)
            {
                Logger.debug { "WidgetUpdateHelper, updateAppWidget: blocking 6, is Weather Widget" }
                drawWeatherWidget(widgetHelper, context, widgetInfo, widgetId, widgetSize, appWidgetManager, realAction, requestGPS)
                return
            }
            else
            {
                Logger.info { "WidgetUpdateHelper, updateAppWidget: start drawAppWidget init: $requestGPS" }
                drawWidget(widgetHelper, context, widgetInfo, widgetId, widgetSize, appWidgetManager, realAction)
            }
        }
        else
        {
            Logger.error { "WidgetUpdateHelper, updateAppWidget: drawEmptyWidget" }
            // 空闲小部件
            drawEmptyWidget(widgetSize, context, widgetId, appWidgetManager)
        }

    }


    private fun dispatchUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?, widgetSizeOrdinal: Int, widgetId: Int, realAction: String? = null, widgetInfo: Widget? = null)
    {
        // Callers pass widgetSize.ordinal, so this index is always within values().
        val widgetSize = WidgetSize.values()[widgetSizeOrdinal]
        // A nonzero id redraws that single widget; otherwise each id in the array is redrawn with
        // the same widgetInfo, and a null array does nothing.
        if (widgetId != 0)
        {
            updateAppWidget(context, widgetSize, widgetId, appWidgetManager, widgetInfo, realAction)
        }
        else
        {
            appWidgetIds?.forEach()
            {
                updateAppWidget(context, widgetSize, it, appWidgetManager, widgetInfo, realAction)
            }
        }
    }


    /**
     *  更新指定的小部件
     */
    private fun updateWidgetById(type: Int?, appWidgetId: Int, baseWidgetHelper: BaseWidgetHelper?, widgetSize: WidgetSize, realAction: String?)
    {
        // 类型与缓存的助手一致时直接更新, 没有缓存助手时按保存的类型判断
        when
        {
            // The first true branch wins. For example, type 6 with a cached WeatherHelper updates,
            // while type 6 with a cached DigitalClockHelper matches no branch and is skipped; that
            // also happens with any cached helper of another class.
            type == 9 && baseWidgetHelper is StatusWidgetHelper -> sendUpdateBroadcast(appWidgetId, widgetSize, realAction)
            type == 6 && baseWidgetHelper is WeatherHelper -> sendUpdateBroadcast(appWidgetId, widgetSize, realAction)
            type == 3 && baseWidgetHelper is DigitalClockHelper -> sendUpdateBroadcast(appWidgetId, widgetSize, realAction)
            type == 4 && baseWidgetHelper is CalendarWidget -> sendUpdateBroadcast(appWidgetId, widgetSize, realAction)
            type == 15 && baseWidgetHelper is BatteryHelper -> sendUpdateBroadcast(appWidgetId, widgetSize, realAction)
            type == 24 && baseWidgetHelper is ClickChangeHelper -> sendUpdateBroadcast(appWidgetId, widgetSize, realAction)
            type == 16 && baseWidgetHelper is DynamicsHelper -> sendUpdateBroadcast(appWidgetId, widgetSize, realAction)
            baseWidgetHelper == null ->
            {
                val widgetInfo = try
                {
                    WidgetManager.loadWidget(appWidgetId, widgetSize.ordinal)
                }
                catch (e: Exception)
                {
                    Logger.info { "WidgetUpdateHelper, updateWidgetById getWidgetInfo error $e" }
                    null
                }
                // The stored type must equal the requested type; for example, requesting 4 for a
                // widget stored as 3 redraws nothing.
                if (type == widgetInfo?.type)
                {
                    Logger.info { "WidgetUpdateHelper, updateWidgetById updateWidgetById" }
                    sendUpdateBroadcast(appWidgetId, widgetSize, realAction)
                }
                else
                {
                    if (widgetInfo == null)
                    {
                        Logger.info { "WidgetUpdateHelper, updateWidgetById widget = null" }
                    }
                }
            }
        }
    }

    private fun sendUpdateBroadcast(appWidgetId: Int, widgetSize: WidgetSize, realAction: String?)
    {
        // Calls updateWidget directly, without sending an Intent, using the custom update action
        // and an explicit id, so it goes through the save and pending handling before the filtered
        // redraw in updateAppWidget.
        updateWidget(AppContextHolder.appContext, "android.kk.widget.action.ACTION_APPWIDGET_UPDATE", realAction, widgetSize, appWidgetId)
    }


}
