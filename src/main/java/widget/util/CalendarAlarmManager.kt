/*
 * Arms a one-shot exact broadcast to WidgetReceiver with a calendar-update action at the next
 * local midnight. The PendingIntent is kept in a field: setAlarm uses it to skip rescheduling, and
 * cancelAlarm cancels it and clears it. The atomic counter is only incremented, decremented and
 * read here.
 */
package widget.util

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import com.kk.widget.receiver.WidgetReceiver
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import widgethelper.BaseWidgetHelper

object CalendarAlarmManager {

    /**
     * A non-null value means an alarm was armed and has not been cancelled or failed.
     */
    private var pendingIntent: PendingIntent? = null

    private val counter = AtomicInteger(0)

    fun incrementCounter() {
        counter.incrementAndGet()
    }

    fun decrementCounter(): Int {
        return counter.decrementAndGet()
    }

    fun getCounter(): Int {
        return counter.get()
    }

    fun cancelAlarm(context: Context?) {
        BaseWidgetHelper.log("cancelAlarmManager Calendar")
        if (context != null) {
            pendingIntent?.let {
                try {
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    alarmManager.cancel(it)
                } catch (e: Exception) {
                } finally {
                    // It is cleared in finally, so the next setAlarm call schedules again even if
                    // cancel threw.
                    pendingIntent = null
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun setAlarm(context: Context, setAlarmManagerCount: Int) {
        // Returns early only when a positive count is passed and an intent is held; a count of 0
        // always reschedules.
        if (setAlarmManagerCount > 0 && pendingIntent != null)
            return

        val action = Intent(context, WidgetReceiver::class.java)
        action.action = "android.kk.widget.action.ACTION_CALENDER_UPDATE"
        // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on each
        // call, so arming it again replaces the earlier alarm.
        pendingIntent = PendingIntent.getBroadcast(context, 11111, action, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.let { manager ->
            // Next midnight
            val calendar = Calendar.getInstance()
            // Adding a day and then zeroing hour, minute and second gives 00:00:00 tomorrow; for
            // example, 15:42 on the 3rd becomes 00:00 on the 4th.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            BaseWidgetHelper.log("CalenderManager: setAlarmManager Calendar")

            pendingIntent?.let {
                try {
                    AlarmManagerCompat.setExactAndAllowWhileIdle(manager, AlarmManager.RTC, calendar.timeInMillis, it)
                } catch (e: Exception) {
                    BaseWidgetHelper.log("CalenderManager: setAlarmManager Calendar failed: $e")
                    pendingIntent = null
                }
            }
        }

    }
}
