/*
 * Arms a one-shot exact broadcast to WidgetReceiver with a time-tick action at the start of the
 * next minute. Because it does not repeat, every minute needs another setAlarm call. The
 * PendingIntent is held so that the alarm can be cancelled or repeat scheduling skipped, and the
 * atomic counter is only incremented, decremented and read here.
 */
package widget.util

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import com.kk.widget.receiver.WidgetReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

object ClockAlarmManager {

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
        Logger.info(CancelAlarmLogMessage)
        try {
            pendingIntent?.let {
                (context?.getSystemService(Context.ALARM_SERVICE) as? android.app.AlarmManager)?.cancel(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // It is cleared whether cancel succeeded, threw, or context was null.
            pendingIntent = null
        }
    }

    /**
     * These are fixed messages passed to Logger as () -> String.
     */
    private object CancelAlarmLogMessage : () -> String {
        override fun invoke(): String {
            return "ClockAlarmManager, cancelAlarmManager: "
        }
    }


    private object NullAlarmManagerLogMessage : () -> String {
        override fun invoke(): String {
            return "ClockAlarmManager, setAlarmManager: alarmManager is null"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun setAlarm(context: Context, setAlarmManagerCount: Int) {
        // Returns early only when a positive count is passed and an intent is already held.
        if (setAlarmManagerCount > 0 && pendingIntent != null)
            return
        val action = Intent(context, WidgetReceiver::class.java)
        action.action = "android.kk.widget.action.ACTION_TIME_TICK"
        // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on each
        // call, so setting it again replaces the previous alarm.
        pendingIntent = PendingIntent.getBroadcast(context, 10011, action, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? android.app.AlarmManager?
        if (alarmManager == null) {
            Logger.error(NullAlarmManagerLogMessage)
            return
        }
        val calendarInstance = Calendar.getInstance()
        calendarInstance.timeInMillis = System.currentTimeMillis()
        // Seconds left until the next full minute
        val nextSecond = try {
            // At 12:30:45 this is 15, so the alarm lands on 12:31:00; at :00 it is 60, a full
            // minute ahead. Milliseconds are kept, so the target carries the same millisecond
            // offset.
            60 - Integer.parseInt(SimpleDateFormat("ss").format(Date(calendarInstance.timeInMillis)))
        } catch (e: Exception) {
            e.printStackTrace()
            60
        }

        calendarInstance.add(Calendar.SECOND, nextSecond)
        val alarmIntent = pendingIntent ?: return
        try {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC, calendarInstance.timeInMillis, alarmIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            // Cleared on failure, so the next setAlarm call does not skip rescheduling.
            pendingIntent = null
        }
        Logger.info {
            "ClockAlarmManager, setAlarmManager: DigitalClock time = $nextSecond"
        }
    }

}
