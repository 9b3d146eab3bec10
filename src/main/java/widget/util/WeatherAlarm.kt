/*
 * Schedules and cancels a one-shot exact alarm that broadcasts a weather-update action to
 * WidgetReceiver shortly after the next full hour. The PendingIntent is kept in a field with a
 * private setter, so cancelAlarm can later cancel that same alarm. Request code 9999 with
 * FLAG_UPDATE_CURRENT makes every schedule reuse one PendingIntent identity. The atomic reference
 * count is exposed to callers but not read by scheduleAlarm or cancelAlarm.
 */
package widget.util

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import random.DefaultRandom
import com.kk.widget.receiver.WidgetReceiver
import ranges.IntRange2
import ranges.RangeUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import widgethelper.BaseWidgetHelper

object WeatherAlarm {

    private val refCount: AtomicInteger = AtomicInteger(0)

    fun incrementRefCount() {
        refCount.incrementAndGet()
    }

    fun decrementRefCount(): Int {
        return refCount.decrementAndGet()
    }

    fun currentRefCount(): Int {
        return refCount.get()
    }

    var pendingIntent: PendingIntent? = null
        private set

    /**
     * 取消天气更新闹钟。
     */
    fun cancelAlarm(context: Context?) {
        BaseWidgetHelper.log("WeatherAlarmManager: cancelAlarmManager Weather")
        // Returns early on a null context or when no alarm is stored. The field is cleared after
        // cancel even if that call threw, since runCatching absorbs the exception.
        if (context == null) {
            return
        }
        val alarmIntent = pendingIntent ?: return
        runCatching {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarmIntent)
        }
        pendingIntent = null
    }

    @SuppressLint("SimpleDateFormat")
    fun scheduleAlarm(context: Context, setAlarmManagerCount: Int) {
        // Skips only when the caller passes a positive count and an alarm is already stored. A
        // count of 0 always builds a new PendingIntent, and because AlarmManager matches alarms by
        // PendingIntent, the new alarm replaces the earlier one.
        if (setAlarmManagerCount > 0 && pendingIntent != null) {
            return
        }
        val alarmIntent = Intent(context, WidgetReceiver::class.java).apply {
            action = "android.kk.widget.action.ACTION_WEATHER_UPDATE"
        }
        pendingIntent = PendingIntent.getBroadcast(
            context,
            9999,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val currentTimeMillis = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply { timeInMillis = currentTimeMillis }
        // 随机做出一点差异
        val randomTime = RangeUtil.random(IntRange2(0, 5), DefaultRandom.Default)
        // 距离下一个整点的分钟数，再加上随机偏移
        val time = kotlin.runCatching {
            (SimpleDateFormat("mm").format(Date(currentTimeMillis)).toInt().run {
                60 - this
            }).plus(randomTime)
        }.getOrElse { 60 }
        // Example at 14:37:20 with offset 3: 60 - 37 + 3 = 26 minutes, so the alarm fires at
        // 15:03:20. At minute 00 the delay is a full hour plus the offset, and a parse failure
        // falls back to 60 minutes.
        calendar.add(Calendar.MINUTE, time)
        BaseWidgetHelper.log("WeatherAlarmManager: setAlarmManager Weather time = $time"+"  random = $randomTime")
        pendingIntent?.let {
            runCatching {
                // Requests exact delivery that may also fire while the device is idle; any
                // exception from scheduling is swallowed.
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    it
                )
            }
        }
    }

}
