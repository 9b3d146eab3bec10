/*
 * Builds the ongoing notification for the widget foreground service, and starts
 * WidgetNotificationService unless it already shows as running. startNotificationService is the
 * entry point; the service calls buildNotification itself when it enters the foreground. Tapping
 * the notification opens the app's launch activity, and the notification is kept silent, with no
 * sound, lights or vibration.
 */
package com.kk.widget.notification

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.kk.widget.R
import java.io.Serializable

object NotificationHelper : Serializable {

    /**
     * Looks for a running service whose class name matches. Returns false when the list is empty,
     * when the name is absent or when any exception is thrown. On recent Android versions the list
     * covers only the caller's own services.
     */
    private fun isServiceRunning(mContext: Context, className: String): Boolean {
        try {
            val myManager: ActivityManager =
                mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningService: List<ActivityManager.RunningServiceInfo> =
                myManager.getRunningServices(15)
            if (runningService.isEmpty()) {
                return false
            }
            for (i in runningService.indices) {
                if (runningService[i].service.className == className) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @SuppressLint("LaunchActivityFromNotification")
    fun buildNotification(context: Context): Notification {
        val notificationIntent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The !! throws if the package has no launchable activity. NEW_TASK lets the activity
        // start from a context that is not an activity.
        notificationIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val apiLevel = Build.VERSION.SDK_INT
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent
        // and refresh its intent. FLAG_IMMUTABLE supplies the mutability flag that Android 12 and
        // later require.
        val pendingIntent = PendingIntent.getActivity(
            context, 0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val contentText = context.getString(R.string.d)
        // 通知参数
        return if (apiLevel >= 26) {
            // >= android 8.0
            val mChannel = NotificationChannel("com.kk.widget", "com.kk.widget", NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.enableLights(false)
            mChannel.vibrationPattern = longArrayOf(0)
            mChannel.setSound(null, null)
            mChannel.enableVibration(false)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
            Notification.Builder(context, "com.kk.widget")
                .setContentText(contentText)
                .setStyle(Notification.BigTextStyle().bigText(contentText))
                .setSmallIcon(R.mipmap.a)
                .setOngoing(true)
                .setAutoCancel(false)
                .setPublicVersion(null)
                .setColor(ContextCompat.getColor(context, R.color.a))
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setCategory(null)
                .setGroup(null)
                .setGroupSummary(false)
                .setSortKey(null)
                .build()
        } else {
            // < android 8.0
            NotificationCompat.Builder(context, "com.kk.widget")
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                .setContentText(context.getString(R.string.d))
                .setSmallIcon(R.mipmap.a)
                .setVibrate(longArrayOf(0))
                .setOngoing(true)
                .setAutoCancel(false)
                .setCategory(null)
                .setGroup(null)
                .setGroupSummary(false)
                .setSortKey(null)
                .setColor(ContextCompat.getColor(context, R.color.a))
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
        }
    }

    /**
     * Returns early if the service already shows as running. From Android O the start must use
     * startForegroundService, which obliges the service to call startForeground soon after;
     * WidgetNotificationService does this in onCreate. Any exception from the start, such as a
     * refusal by the platform, is printed and dropped.
     */
    fun startNotificationService(application: Context) {
        // 启动服务的意图
        // 非activity的context启动服务
        val canonicalName = WidgetNotificationService::class.java.name
        if (isServiceRunning(application, canonicalName)) {
            return
        }
        val intent = Intent(application, WidgetNotificationService::class.java)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(intent)
            } else {
                application.startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
