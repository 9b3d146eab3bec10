/*
 * Starts the app's background widget support: start() first launches a check for placed widgets,
 * then observes the lifecycle of the whole process. The check runs on DefaultCoroutineScope. Only
 * when a widget from at least one of the three providers exists does it move to the main thread,
 * register the widget receiver and start the notification service. The observer keeps
 * AppContextHolder.isContextReady in step with whether the app is in the foreground.
 */
package com.kk.widget.notification

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.kk.widget.receiver.WidgetReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import widget.util.AppContextHolder
import widget.util.DefaultCoroutineScope
import widget.util.DeviceStatus
import widget.util.ReceiverManager

fun start() {
    startForegroundService()
    registerLifecycleObserver()
}

private fun registerLifecycleObserver() {
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            AppContextHolder.isContextReady = true
        }

        // When the app leaves the foreground, the ready flag is lowered and WidgetReceiver is told
        // to drop its context.
        override fun onStop(owner: LifecycleOwner) {
            AppContextHolder.isContextReady = false
            WidgetReceiver.clearContext(null)
        }
    }
    ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
}

private fun startForegroundService() {
    //检查当前桌面是否存在控件
    DefaultCoroutineScope.launch {
        val manager = AppWidgetManager.getInstance(AppContextHolder.appContext)
        val component4x2 = ComponentName(AppContextHolder.appContext, Widget4x2Provider::class.java)
        val widget2x2Ids = manager.getAppWidgetIds(ComponentName(AppContextHolder.appContext,Widget2x2Provider::class.java))
        val widget4x2Ids = manager.getAppWidgetIds(component4x2)
        val widget4x4Ids = manager.getAppWidgetIds(
            ComponentName(
                AppContextHolder.appContext,
                Widget4x4Provider::class.java
            )
        )
        DeviceStatus.isWifiEnabled2(AppContextHolder.appContext)
        DeviceStatus.getBatteryCapacity(true)
        if (widget2x2Ids.isNotEmpty() || widget4x2Ids.isNotEmpty() || widget4x4Ids.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                // Runs once the main queue has no pending messages, so the receiver and the
                // service start after current main-thread work. Returning false removes the
                // handler after this single run.
                Looper.myQueue().addIdleHandler {
                    ReceiverManager.registerWidgetReceiver()
                    NotificationHelper.startNotificationService(AppContextHolder.appContext)
                    false
                }
            }
        }
    }
}
