/*
 * Calls the widget helpers directly, without pinning. It checks BatteryHelper's choice of image
 * for a level and the times that CalendarAlarmManager and ClockAlarmManager put into Robolectric's
 * shadow AlarmManager. It also checks the month grid that CalendarWidget binds into a freshly
 * inflated layout. Each alarm is cancelled once it has been checked.
 */
package widgethelper

import android.app.AlarmManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.WidgetType
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widget.util.CalendarAlarmManager
import widget.util.ClockAlarmManager

/** The widget helpers' rules at their edges: battery bands, the alarms' times, the month grid. */
@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun batteryLevelPicksItsBandImageFromFullToEmpty() {
        val images = arrayListOf("full", "80", "60", "40", "20", "empty")
        // Levels come in pairs on each side of a boundary: 81 still gives full while 80 gives the
        // next image, 61 and 60 split the same way, and 11 gives the 20 image while 10 is already
        // empty.
        val picked = listOf(100, 81, 80, 61, 60, 41, 21, 11, 10, 0).map { BatteryHelper.pickImageForBattery(images, it) }
        assertEquals(listOf("full", "full", "80", "80", "60", "60", "40", "20", "empty", "empty"), picked)
        // A list without an image for the band, or no list, gives none.
        assertNull(BatteryHelper.pickImageForBattery(arrayListOf("full", "80"), 5))
        assertNull(BatteryHelper.pickImageForBattery(null, 100))
    }

    @Test
    fun calendarAlarmFiresAtNextMidnightAndClockAlarmAtTheNextFullMinute() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // Taken before setAlarm so the clock alarm can be required to fall within 61 seconds after
        // it.
        val before = System.currentTimeMillis()
        CalendarAlarmManager.setAlarm(context, 0)
        val midnight = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // Tomorrow is now plus one day, and the alarm must fall on that day; the next assertion
        // puts it at 00:00:00.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), midnight.get(Calendar.DAY_OF_YEAR))
        assertEquals(listOf(0, 0, 0), listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND).map { midnight.get(it) })
        CalendarAlarmManager.cancelAlarm(context)

        ClockAlarmManager.setAlarm(context, 0)
        val tick = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        assertEquals(0, tick.get(Calendar.SECOND))
        // The next full minute is at most 60 seconds away, and the extra second covers the time
        // spent since before. For example, at 12:00:59.500 the alarm is at 12:01:00, which is 500
        // ms later. The lower bound of 1 rules out an alarm at or before that moment.
        assertTrue(tick.timeInMillis - before in 1..61_000)
        ClockAlarmManager.cancelAlarm(context)
    }

    @Test
    fun monthGridShowsTheDaysOfThisMonthOnly() {
        val view = LayoutInflater.from(context).inflate(R.layout.I, null)
        // A LARGE calendar widget with layout 2 and no images, bound into the inflated layout
        // whose grid is read from view c.
        CalendarWidget().bindMonthView(context, Widget("month", WidgetType.CALENDAR, 2, null, null, null), WidgetSize.LARGE, view)
        val rows = view.findViewById<LinearLayout>(R.id.c).children.map { it as ViewGroup }.toList()
        // Only visible cells count, and each one's first child is read as a day number, so the
        // list must run from 1 to the month's length in order.
        val shown = rows.flatMap { row -> row.children.filter { it.visibility == View.VISIBLE }.toList() }
            .map { ((it as ViewGroup).getChildAt(0) as TextView).text.toString().toInt() }
        val today = LocalDate.now()
        assertEquals((1..today.lengthOfMonth()).toList(), shown)
        // One row for each week, Sunday first, that holds a day of the month.
        val firstSunday = today.withDayOfMonth(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
        // For example, in a 31-day month whose 1st is a Wednesday, firstSunday is three days
        // earlier. The last day is then 33 days after it, and 33 / 7 + 1 gives five rows.
        val weeks = (today.withDayOfMonth(today.lengthOfMonth()).toEpochDay() - firstSunday.toEpochDay()) / 7 + 1
        assertEquals(weeks.toInt(), rows.size)
    }
}
