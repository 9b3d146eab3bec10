/*
 * Draws a calendar widget into an already inflated view tree and keeps a CalendarAlarmManager
 * alarm scheduled, cancelling it when a shared counter drops to zero. drawContent picks a binder
 * from widget.widgetLayout: 2 is the month view, 3 the day view, 4 the grid with a date header,
 * and any other value the weekday view. getLayoutId uses the same numbers to pick the layout
 * resource, so each binder expects the view ids of its own layout. Three binders set header text,
 * fonts, colors and sizes, then rebuild a seven-column grid of the current month from scratch on
 * each call; the grid binder skips the grid at SMALL size, and the day binder has no grid. After
 * drawing, drawContent sets the alarm and adds this instance to the counter once, and clearWidget
 * takes one off again.
 */
package widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import app.util.ui.DimensionUtils
import com.kk.widget.R
import com.widget.manager.TypefaceCache
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import widget.util.CalendarAlarmManager
import widget.util.DeviceStatus
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class CalendarWidget : BaseWidgetHelper() {

    /**
     * Set after the first drawContent on this instance so that later redraws leave the
     * CalendarAlarmManager counter alone; nothing resets it.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Fills layout 4: a short weekday name, "Month day", the year if the layout has a year view,
     * and for MEDIUM and LARGE a grid of day cells. One Calendar holding the current time is read
     * for today's values and then walked through the grid, so those values must be read before the
     * rewind.
     */
    private fun bindCalendarGrid(context: Context, widget: Widget, widgetSize: WidgetSize, calendarRelativeLayout: View) {
        val calendar: Calendar = Calendar.getInstance()
        // These stay the reference for "current month" and "today" in every grid cell, even after
        // calendar itself has moved.
        val todayMonth = calendar.get(Calendar.MONTH)
        val todayDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val todayDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH)

        val dayTextView = calendarRelativeLayout.findViewById<TextView>(R.id.d0)
        val monthTextView = calendarRelativeLayout.findViewById<TextView>(R.id.W)
        // Nullable because the layout may lack a year view; every later use goes through ?. or a
        // null check.
        val yearTextView: TextView? = calendarRelativeLayout.findViewById(R.id.e0)

        // Set text values
        dayTextView.text = SimpleDateFormat("E").format(Date())
        // The weekday above uses pattern "E", the abbreviated name in the default locale, such as
        // "Wed"; the month line joins the full month name and the day, such as "March 17".
        monthTextView.text = "${DateFormat.format("MMMM", calendar)} $todayDayOfMonth"
        if (yearTextView != null) {
            yearTextView.text = SimpleDateFormat("yyyy").format(Date())
        }

        // Apply typography
        try {
            // Style 0 is Typeface.NORMAL, and a null or blank font falls back to the "damion"
            // face. The try covers both fonts and colors, so a failure anywhere in it lands in the
            // white fallback below.
            if (!widget.font.isNullOrBlank()) {
                monthTextView.setTypeface(TypefaceCache.getTypeface(widget.font), 0)
                yearTextView?.setTypeface(TypefaceCache.getTypeface(widget.font), 0)
            } else {
                monthTextView.setTypeface(TypefaceCache.getTypeface("damion"), 0)
                yearTextView?.setTypeface(TypefaceCache.getTypeface("damion"), 0)
            }

            // Set text color
            dayTextView.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ffffffff" else widget.textColor))
            monthTextView.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ffffffff" else widget.textColor))
            yearTextView?.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ffffffff" else widget.textColor))
        } catch (e: Exception) {
            // Any failure, such as a textColor like "#12345" that Color.parseColor rejects, sets
            // all the header views to opaque white.
            e.printStackTrace()
            dayTextView.setTextColor(Color.parseColor("#ffffffff"))
            monthTextView.setTextColor(Color.parseColor("#ffffffff"))
            yearTextView?.setTextColor(Color.parseColor("#ffffffff"))
        }

        // Sizes are converted from sp to pixels by DimensionUtils.spToPx and applied as
        // COMPLEX_UNIT_PX. Only LARGE sizes the year view; at other sizes it keeps the size from
        // the layout.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(58))
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(20))
            }
            WidgetSize.MEDIUM -> {
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(58))
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(20))
            }
            WidgetSize.LARGE -> {
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(70))
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(20))
                yearTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(20))
            }
        }

        // The small size shows no day grid
        if (widgetSize != WidgetSize.SMALL) {
            // Rewinds to the first cell of the grid: back to the 1st of the month, then back to
            // Sunday because DAY_OF_WEEK counts from SUNDAY = 1. For example, Wednesday the 17th
            // goes back 16 + 1 = 17 days, to the Sunday before the 1st. This does not depend on
            // the calendar's locale-dependent first day of week.
            calendar.add(Calendar.DAY_OF_YEAR, -((todayDayOfMonth - 1) + ((todayDayOfWeek - todayDayOfMonth) % 7 + 7) % 7))
            // The rows are created fresh on each call, so the container is emptied first; without
            // this, each redraw would add another month below the old one.
            val expandableLayoutContainer = calendarRelativeLayout.findViewById(R.id.c) as LinearLayout
            expandableLayoutContainer.removeAllViews()

            // Six rows of seven cells always cover a month. The worst case is a 31-day month that
            // starts on a Saturday: 6 leading cells plus 31 days make 37 cells, which needs six
            // rows.
            for (week in 0..5) {
                val rowLayout = LinearLayout(context)
                rowLayout.orientation = LinearLayout.HORIZONTAL
                // Becomes true when any cell of the row falls in the current month, not only
                // today's cell. Rows without one are not added, so a 28-day February that starts
                // on a Sunday shows four rows and drops rows five and six.
                var rowHasTodayInMonth = false

                for (day in 0..6) {
                    // Comparing the month alone is enough, because 42 consecutive days cannot
                    // reach the same month in another year.
                    val isCurrentMonth = calendar.get(Calendar.MONTH) == todayMonth
                    val isToday =
                        isCurrentMonth && calendar.get(Calendar.DAY_OF_MONTH) == todayDayOfMonth

                    val dayContainer = FrameLayout(context)
                    val dayCellTextView = TextView(context)
                    dayCellTextView.gravity = Gravity.CENTER
                    val one = DeviceStatus.dpToPx(1)
                    dayCellTextView.setPadding(one, one, one, one)

                    // This addView gives the cell's TextView its FrameLayout.LayoutParams, which
                    // the size block below casts and edits. That block must stay after this call:
                    // before it, layoutParams is null and the cast would throw.
                    dayContainer.addView(
                        dayCellTextView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                        )
                    )

                    // Style 1 is Typeface.BOLD. Cells always use "quicksand", whatever widget.font
                    // holds.
                    dayCellTextView.setTypeface(TypefaceCache.getTypeface("quicksand"), 1)

                    dayCellTextView.text = calendar.get(Calendar.DAY_OF_MONTH).toString()

                    // MEDIUM cells are 20dp squares with 10sp text, and LARGE cells are 30dp with
                    // 14sp text; the fixed square keeps today's background the same shape in every
                    // cell.
                    when (widgetSize) {
                        WidgetSize.SMALL, WidgetSize.MEDIUM -> {
                            val size = DeviceStatus.dpToPx(20)
                            val params = dayCellTextView.layoutParams as FrameLayout.LayoutParams
                            params.width = size
                            params.height = size
                            dayCellTextView.setLayoutParams(params)
                            dayCellTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(10))
                        }

                        WidgetSize.LARGE -> {
                            val size = DeviceStatus.dpToPx(30)
                            val params = dayCellTextView.layoutParams as FrameLayout.LayoutParams
                            params.width = size
                            params.height = size
                            dayCellTextView.setLayoutParams(params)
                            dayCellTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(14))
                        }
                    }

                    try {
                        val textColor = widget.textColor
                        // This is parsed once per cell. A null or blank color gives white, and a
                        // color that fails to parse is also caught, giving white.
                        dayCellTextView.setTextColor(Color.parseColor(if (textColor.isNullOrBlank()) "#ffffffff" else widget.textColor))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dayCellTextView.setTextColor(Color.parseColor("#ffffffff"))
                    }

                    // Today's cell gets a rounded rectangle in the text color at alpha 0x4D (about
                    // 30%). "#4D" replaces the leading "#", so "#FF8800" becomes "#4DFF8800". An
                    // 8-digit, null or otherwise unparseable textColor makes parseColor throw, and
                    // the cell falls back to translucent white.
                    if (isToday) {
                        val drawable = GradientDrawable()
                        drawable.shape = GradientDrawable.RECTANGLE
                        drawable.cornerRadius = DeviceStatus.dpIntToPxFloat(25)
                        try {
                            drawable.setColor(Color.parseColor("#4D" + widget.textColor?.substring(1)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            drawable.setColor(Color.parseColor("#4DFFFFFF"))
                        }
                        dayCellTextView.background = drawable
                    } else {
                        dayCellTextView.background = null
                    }

                    // INVISIBLE, unlike GONE, keeps the cell's weighted width, so the days of the
                    // month stay under their weekday column.
                    dayContainer.visibility =
                        if (isCurrentMonth) View.VISIBLE else View.INVISIBLE
                    if (isCurrentMonth) rowHasTodayInMonth = true

                    // A width of 0 with weight 1 splits each row into seven equal columns.
                    val params = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT,
                        1f
                    )
                    rowLayout.addView(dayContainer, params)

                    // Each cell moves the calendar one day ahead, 42 days in all, so it ends past
                    // the month; nothing reads it after the loop.
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }

                if (rowHasTodayInMonth) {
                    // A height of 0 with weight 1 gives the added rows equal shares of the
                    // container's height, so a four-row month gets taller rows than a six-row
                    // month.
                    val rowParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1f
                    )
                    expandableLayoutContainer.addView(rowLayout, rowParams)
                }
            }
        }
    }

    /**
     * Uses the same layout numbers that drawContent dispatches on. Only layout 4 depends on size:
     * R.layout.A for SMALL and view_calendar for MEDIUM and LARGE. Values other than 2, 3 and 4
     * get R.layout.H, to match the weekday binder that drawContent uses for them.
     */
    override fun getLayoutId(widget: Widget, widgetSize: WidgetSize): Int {
        return when (widget.widgetLayout) {
            2 -> R.layout.I
            3 -> R.layout.J
            4 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.A
                WidgetSize.MEDIUM -> R.layout.view_calendar
                WidgetSize.LARGE -> R.layout.view_calendar
            }
            else -> R.layout.H
        }
    }

    /**
     * Returns RemoteViews for R.layout.q0; the widget and size arguments do not change the result.
     */
    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.q0)
    }

    /**
     * Takes one off the counter that drawContent adds to. The alarm is cancelled only when the
     * returned count is exactly 0; any other value leaves it running.
     */
    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        val remaining = CalendarAlarmManager.decrementCounter()
        if (remaining == 0) {
            CalendarAlarmManager.cancelAlarm(context)
        }
    }

    /**
     * Without a rootView there is nothing to bind into, so the method returns before the alarm and
     * the counter are touched.
     */
    override suspend fun drawContent(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        rootView: View?,
        appWidgetManager: AppWidgetManager,
        action: String?
    ) {
        if (rootView == null) return

        // The numbering matches getLayoutId, so each binder finds the view ids of the layout
        // inflated for this widget.
        when (widget.widgetLayout) {
            2 -> bindMonthView(context, widget, widgetSize, rootView)
            3 -> bindDayView(context, widget, widgetSize, rootView)
            4 -> bindCalendarGrid(context, widget, widgetSize, rootView)
            else -> bindWeekdayView(context, widget, widgetSize, rootView)
        }

        // The alarm is set on every draw with the counter as it is now. On an instance's first
        // draw, that value is the count before this instance's own increment below.
        CalendarAlarmManager.setAlarm(context, CalendarAlarmManager.getCounter())
        if (!initialized.get()) {
            CalendarAlarmManager.incrementCounter()
            initialized.set(true)
        }
    }

    /**
     * drawContent uses this for any layout number other than 2, 3 and 4. It sets the full weekday
     * name and "Month day", sets the margins of R.id.I by size, and builds the month grid at every
     * size, including SMALL. It returns the same view it was given.
     */
    fun bindWeekdayView(context: Context, widget: Widget, widgetSize: WidgetSize,calendarRelativeLayout: View): View {
        val calendar: Calendar = Calendar.getInstance()
        val todayMonth = calendar.get(Calendar.MONTH)
        val todayDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val todayDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH)

        // R.id.I must have a RelativeLayout as its parent, because its layoutParams are cast to
        // RelativeLayout.LayoutParams below and the cast throws otherwise.
        val linearLayout1 = calendarRelativeLayout.findViewById<LinearLayout>(R.id.I)
        val dayTextView = calendarRelativeLayout.findViewById<TextView>(R.id.f0)
        val monthTextView = calendarRelativeLayout.findViewById<TextView>(R.id.K)
        
        // Set text values
        dayTextView.text = DateFormatSymbols.getInstance().weekdays[todayDayOfWeek]
        // DateFormatSymbols.weekdays is indexed from Calendar.SUNDAY (1) to SATURDAY (7), with
        // index 0 empty, so DAY_OF_WEEK indexes it directly; 4 gives "Wednesday" in English.
        monthTextView.text = "${android.text.format.DateFormat.format("MMMM", calendar)} $todayDayOfMonth"
        
        // Apply typography
        try {
            if (!widget.font.isNullOrBlank()) {
                // Style 2 is Typeface.ITALIC. It applies to the weekday only; the month view keeps
                // the face from the layout. A null or blank font falls back to "dm".
                dayTextView.setTypeface(TypefaceCache.getTypeface(widget.font), 2)
            } else {
                dayTextView.setTypeface(TypefaceCache.getTypeface("dm"), 2)
            }
            
            // Set text color
            dayTextView.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
            monthTextView.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
        } catch (e: Exception) {
            // Any failure in the fonts or colors gives both header views #ff59514a, the same color
            // used when textColor is null or blank.
            e.printStackTrace()
            dayTextView.setTextColor(Color.parseColor("#ff59514a"))
            monthTextView.setTextColor(Color.parseColor("#ff59514a"))
        }

        // SMALL gets a 12dp margin on all sides, MEDIUM 50dp left and right with no top or bottom
        // margin, and LARGE 20dp on all sides. Assigning layoutParams back makes the view lay out
        // again with the new margins.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val ten = DeviceStatus.dpToPx(12)
                val layoutParams = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(ten, ten, ten, ten)
                linearLayout1.layoutParams = layoutParams
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
            WidgetSize.MEDIUM -> {
                val fifty = DeviceStatus.dpToPx(50)
                val ten = DeviceStatus.dpToPx(0)
                val layoutParams = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(fifty, ten, fifty, ten)
                linearLayout1.layoutParams = layoutParams
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            WidgetSize.LARGE -> {
                val forty = DeviceStatus.dpToPx(20)
                val layoutParams = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(forty, forty, forty, forty)
                linearLayout1.layoutParams = layoutParams
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
        }

        // This rewinds to the grid's first Sunday, as in bindCalendarGrid. For Friday the 1st
        // (DAY_OF_WEEK 6) it goes back 0 + ((6 - 1) % 7 + 7) % 7 = 5 days.
        calendar.add(Calendar.DAY_OF_YEAR, -((todayDayOfMonth - 1) + ((todayDayOfWeek - todayDayOfMonth) % 7 + 7) % 7))
        val expandableLayoutContainer = calendarRelativeLayout.findViewById(R.id.c) as LinearLayout
        expandableLayoutContainer.removeAllViews()


        for (week in 0..5) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            var rowHasTodayInMonth = false

            for (day in 0..6) {
                val isCurrentMonth = calendar.get(Calendar.MONTH) == todayMonth
                val isToday =
                    isCurrentMonth && calendar.get(Calendar.DAY_OF_MONTH) == todayDayOfMonth

                val dayContainer = FrameLayout(context)
                // This cell view shadows the header's dayTextView for the rest of the loop body,
                // so every dayTextView below is the cell, not the weekday header.
                val dayTextView = TextView(context)
                dayTextView.gravity = Gravity.CENTER
                val one = DeviceStatus.dpToPx(1)
                dayTextView.setPadding(one, one, one, one)

                dayContainer.addView(
                    dayTextView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )

                // Cells always use "dm" in italic, whatever widget.font holds.
                dayTextView.setTypeface(TypefaceCache.getTypeface("dm"), 2)

                dayTextView.text = calendar.get(Calendar.DAY_OF_MONTH).toString()

                // SMALL and MEDIUM cells are 20dp squares with 12sp text, and LARGE cells are 30dp
                // with 18sp text. The cast works only because addView above has already given the
                // cell FrameLayout.LayoutParams.
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val width = DeviceStatus.dpToPx(20)
                        val height = DeviceStatus.dpToPx(20)
                        val params = dayTextView.layoutParams as FrameLayout.LayoutParams
                        params.width = width
                        params.height = height
                        dayTextView.setLayoutParams(params)

                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    WidgetSize.MEDIUM -> {
                        val width = DeviceStatus.dpToPx(20)
                        val height = DeviceStatus.dpToPx(20)
                        val params = dayTextView.layoutParams as FrameLayout.LayoutParams
                        params.width = width
                        params.height = height

                        dayTextView.setLayoutParams(params)
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    WidgetSize.LARGE -> {
                        val width = DeviceStatus.dpToPx(30)
                        val height = DeviceStatus.dpToPx(30)
                        val params = dayTextView.layoutParams as FrameLayout.LayoutParams
                        params.width = width
                        params.height = height
                        dayTextView.setLayoutParams(params)
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    }
                }

                try {
                    val textColor = widget.textColor
                    dayTextView.setTextColor(Color.parseColor(if (textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                    dayTextView.setTextColor(Color.parseColor("#ff59514a"))
                }

                // Today's cell is highlighted at alpha 0x33 (about 20%) by the same rule: "#33"
                // replaces the leading "#". A color that is not 6-digit "#RRGGBB" falls back to
                // #3359514a.
                if (isToday) {
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius = DeviceStatus.dpIntToPxFloat(25)
                    try {
                        drawable.setColor(Color.parseColor("#33" + widget.textColor?.substring(1)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        drawable.setColor(Color.parseColor("#3359514a"))
                    }
                    dayTextView.background = drawable
                } else {
                    dayTextView.background = null
                }

                dayContainer.visibility =
                    if (isCurrentMonth) View.VISIBLE else View.INVISIBLE
                if (isCurrentMonth) rowHasTodayInMonth = true

                val params = LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT,
                    1f
                )
                rowLayout.addView(dayContainer, params)

                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            // The row rule is the same as in bindCalendarGrid: only rows that hold at least one
            // day of this month are added, so four to six rows appear.
            if (rowHasTodayInMonth) {
                val rowParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
                expandableLayoutContainer.addView(rowLayout, rowParams)
            }
        }

        // drawContent does not use the returned view; the changes are made in place.
        return calendarRelativeLayout
    }

    /**
     * Used for layout 2. It shows only the month name, in widget.font or "quicksand", bold. It
     * sets the margins of R.id.I by size and then builds the same grid as the weekday view, with
     * bold "quicksand" cells.
     */
    fun bindMonthView(context: Context, widget: Widget, widgetSize: WidgetSize,calendarRelativeLayout: View): View {
        val calendar: Calendar = Calendar.getInstance()
        val todayMonth = calendar.get(Calendar.MONTH)
        val todayDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val todayDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH)

        val linearLayout1 = calendarRelativeLayout.findViewById<LinearLayout>(R.id.I)
        val monthTextView = calendarRelativeLayout.findViewById<TextView>(R.id.K)
        
        // Set text values
        monthTextView.text = android.text.format.DateFormat.format("MMMM", calendar)
        
        // Apply typography
        try {
            // Style 1 is Typeface.BOLD; a null or blank font falls back to "quicksand".
            if (!widget.font.isNullOrBlank()) {
                monthTextView.setTypeface(TypefaceCache.getTypeface(widget.font), 1)
            } else {
                monthTextView.setTypeface(TypefaceCache.getTypeface("quicksand"), 1)
            }
            
            // Set text color
            monthTextView.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
        } catch (e: Exception) {
            e.printStackTrace()
            monthTextView.setTextColor(Color.parseColor("#ff59514a"))
        }

        // SMALL gets 12dp on all sides, MEDIUM 50dp left and right with 5dp on top and none below,
        // and LARGE 20dp on all sides. The month text is 18sp, or 36sp for LARGE.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val ten = DeviceStatus.dpToPx(12)
                val layoutParams = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(ten, ten, ten, ten)
                linearLayout1.layoutParams = layoutParams
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            WidgetSize.MEDIUM -> {
                val fifty = DeviceStatus.dpToPx(50)
                val four = DeviceStatus.dpToPx(5)
                val layoutParams = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(fifty, four, fifty, 0)
                linearLayout1.layoutParams = layoutParams
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            WidgetSize.LARGE -> {
                val forty = DeviceStatus.dpToPx(20)
                val layoutParams = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(forty, forty, forty, forty)
                linearLayout1.layoutParams = layoutParams
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
            }
        }

        // This is the same rewind to the Sunday on or before the 1st, and the 42-cell walk below
        // starts from there.
        calendar.add(Calendar.DAY_OF_YEAR, -((todayDayOfMonth - 1) + ((todayDayOfWeek - todayDayOfMonth) % 7 + 7) % 7))
        val expandableLayoutContainer = calendarRelativeLayout.findViewById(R.id.c) as LinearLayout
        expandableLayoutContainer.removeAllViews()


        for (week in 0..5) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            var rowHasTodayInMonth = false

            for (day in 0..6) {
                val isCurrentMonth = calendar.get(Calendar.MONTH) == todayMonth
                val isToday =
                    isCurrentMonth && calendar.get(Calendar.DAY_OF_MONTH) == todayDayOfMonth

                val dayContainer = FrameLayout(context)
                val dayTextView = TextView(context)
                dayTextView.gravity = Gravity.CENTER
                val one = DeviceStatus.dpToPx(1)
                dayTextView.setPadding(one, one, one, one)

                dayContainer.addView(
                    dayTextView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )

                // Month cells are bold "quicksand", unlike the italic "dm" cells of the weekday
                // view.
                dayTextView.setTypeface(TypefaceCache.getTypeface("quicksand"), 1)

                dayTextView.text = calendar.get(Calendar.DAY_OF_MONTH).toString()

                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val width = DeviceStatus.dpToPx(20)
                        val height = DeviceStatus.dpToPx(20)
                        val params = dayTextView.layoutParams as FrameLayout.LayoutParams
                        params.width = width
                        params.height = height
                        dayTextView.setLayoutParams(params)

                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    WidgetSize.MEDIUM -> {
                        val width = DeviceStatus.dpToPx(20)
                        val height = DeviceStatus.dpToPx(20)
                        val params = dayTextView.layoutParams as FrameLayout.LayoutParams
                        params.width = width
                        params.height = height

                        dayTextView.setLayoutParams(params)
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    WidgetSize.LARGE -> {
                        val width = DeviceStatus.dpToPx(30)
                        val height = DeviceStatus.dpToPx(30)
                        val params = dayTextView.layoutParams as FrameLayout.LayoutParams
                        params.width = width
                        params.height = height
                        dayTextView.setLayoutParams(params)
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    }
                }

                try {
                    val textColor = widget.textColor
                    dayTextView.setTextColor(Color.parseColor(if (textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                    dayTextView.setTextColor(Color.parseColor("#ff59514a"))
                }

                // The highlight uses alpha 0x33 and falls back to #3359514a when "#33" plus the
                // rest of textColor does not parse.
                if (isToday) {
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius = DeviceStatus.dpIntToPxFloat(25)
                    try {
                        drawable.setColor(Color.parseColor("#33" + widget.textColor?.substring(1)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        drawable.setColor(Color.parseColor("#3359514a"))
                    }
                    dayTextView.background = drawable
                } else {
                    dayTextView.background = null
                }

                dayContainer.visibility =
                    if (isCurrentMonth) View.VISIBLE else View.INVISIBLE
                if (isCurrentMonth) rowHasTodayInMonth = true

                val params = LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT,
                    1f
                )
                rowLayout.addView(dayContainer, params)

                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            // Only rows that contain a day of the current month are added to the container.
            if (rowHasTodayInMonth) {
                val rowParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
                expandableLayoutContainer.addView(rowLayout, rowParams)
            }
        }

        return calendarRelativeLayout
    }

    /**
     * Used for layout 3. It shows today's day number, the month name and the full weekday name,
     * with no grid. Each stage sits in its own try, so a failure in text or fonts does not stop
     * colors and sizes from being applied.
     */
    fun bindDayView(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        calendarRelativeLayout: View
    ): View {

        val calendar = Calendar.getInstance()
        val todayDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val todayDayOfWeek =
            calendar.get(Calendar.DAY_OF_WEEK)
        val linearLayout1 = calendarRelativeLayout.findViewById<LinearLayout>(R.id.g0)
        val dayTextView = calendarRelativeLayout.findViewById<TextView>(R.id.d0)
        val monthTextView = calendarRelativeLayout.findViewById<TextView>(R.id.W)
        val todayTextView = calendarRelativeLayout.findViewById<TextView>(R.id.a0)

        // A failure here is only printed, and the views keep the text from the layout.
        try {
            todayTextView.text = todayDayOfMonth.toString()
            monthTextView.text = android.text.format.DateFormat.format("MMMM", calendar)
            dayTextView.text = DateFormatSymbols.getInstance().weekdays[todayDayOfWeek]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The month and weekday use "bebas" at style 0 (NORMAL). The day number uses widget.font
        // in bold, with no fallback face when font is blank.
        try {
            dayTextView.setTypeface(TypefaceCache.getTypeface("bebas"), 0)
            monthTextView.setTypeface(TypefaceCache.getTypeface("bebas"), 0)
            todayTextView.setTypeface(TypefaceCache.getTypeface(widget.font), 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // There is no blank check here: a null, blank or malformed textColor makes parseColor
        // throw. Since all three views use the same value, they either all take it or all take
        // #ff59514a.
        try {
            todayTextView.setTextColor(Color.parseColor(widget.textColor))
            dayTextView.setTextColor(Color.parseColor(widget.textColor))
            monthTextView.setTextColor(Color.parseColor(widget.textColor))
        } catch (e: Exception) {
            todayTextView.setTextColor(Color.parseColor("#ff59514a"))
            dayTextView.setTextColor(Color.parseColor("#ff59514a"))
            monthTextView.setTextColor(Color.parseColor("#ff59514a"))
        }

        // The margins go on R.id.g0: SMALL gets 12dp on all sides, MEDIUM 30dp left and right with
        // 5dp above and below, and LARGE 20dp on all sides. The day number is always the largest
        // text.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val twelve = DeviceStatus.dpToPx(12)
                val params = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(twelve,twelve,twelve,twelve)
                linearLayout1.layoutParams = params
                
                todayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            
            WidgetSize.MEDIUM -> {
                val thirty = DeviceStatus.dpToPx(30)
                val five = DeviceStatus.dpToPx(5)
                val params = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(thirty,five,thirty,five)
                linearLayout1.layoutParams = params
                
                todayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38f)
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f)
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
            
            WidgetSize.LARGE -> {
                val twenty = DeviceStatus.dpToPx(20)
                val params = linearLayout1.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(twenty,twenty,twenty,twenty)
                linearLayout1.layoutParams = params
                
                todayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 66f)
                dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f)
                monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f)
            }
        }

        // drawContent does not use the returned view; the changes are made in place.
        return calendarRelativeLayout
    }
}
