/*
 * Foreground service that keeps the widget notification shown. On each start request it registers
 * the widget receiver and broadcasts a request to update all widgets.
 */
package com.kk.widget.notification

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.widget.manager.WidgetUpdateSender
import widget.util.ReceiverManager

@SuppressLint("SpecifyJobSchedulerIdRange")
class WidgetNotificationService : Service() {

    private fun startForegroundNotification() {
        try {
            // The fixed id 1 means repeated calls replace the same notification rather than add
            // another one.
            startForeground(NOTIFICATION_ID, NotificationHelper.buildNotification(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null


    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    override fun onDestroy() {
        try {
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ReceiverManager.registerWidgetReceiver()
        WidgetUpdateSender.sendWidgetUpdate(
            this,
            "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE",
            "android.kk.widget.action.ACTION_APPWIDGET_ALL_UPDATE"
        )
        // START_STICKY asks the system to recreate the service after it is killed. The system then
        // calls onStartCommand again with a null intent, which this method ignores.
        return START_STICKY
    }

    companion object {
        private const val NOTIFICATION_ID = 1
    }
}
