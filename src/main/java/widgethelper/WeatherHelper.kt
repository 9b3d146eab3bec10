/*
 * Fills an inflated weather widget view with current conditions from WeatherRepository and keeps a
 * shared refresh alarm running through WeatherAlarm. getLayoutId picks the layout from
 * widget.widgetLayout and WidgetSize. drawContent then sends layout 2 to bindCompactLayout and
 * every other value to bindWeatherLayout. Both show the first day and first hour, then add hour
 * columns for MEDIUM and LARGE and day columns for LARGE. After binding, drawContent schedules the
 * alarm, registers this instance once in the alarm reference count and may request a
 * location-based refresh; clearWidget releases that count and cancels the alarm when it reaches
 * zero.
 */
package widgethelper

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.model.Temperature
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.WeatherDay
import com.kk.widget.model.WeatherHour
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.widget.manager.WeatherRepository
import com.widget.manager.WidgetSizeHelper
import com.widget.manager.WidgetUpdateSender
import app.util.ui.DimensionUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widget.util.AppContextHolder
import widget.util.WeatherAlarm

/**
 * Holds one piece of per-instance state, the initialized flag, which ties this helper to exactly
 * one increment of WeatherAlarm's reference count.
 */
class WeatherHelper : BaseWidgetHelper() {
    @SuppressLint("SimpleDateFormat")
    companion object {
        /**
         * Built lazily from the app context on first use and shared by all instances;
         * formatWeekday reads entry DAY_OF_WEEK minus one, so the first entry is what a Sunday
         * shows and the last is what a Saturday shows.
         */
        val WEEK by lazy {
            listOf(
                AppContextHolder.appContext.getString(R.string.f),
                AppContextHolder.appContext.getString(R.string.c),
                AppContextHolder.appContext.getString(R.string.h),
                AppContextHolder.appContext.getString(R.string.i),
                AppContextHolder.appContext.getString(R.string.g),
                AppContextHolder.appContext.getString(R.string.b),
                AppContextHolder.appContext.getString(R.string.e))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addDayColumnsWide(rootView: View, days: List<WeatherDay>, widget: Widget) {
        val llDays = rootView.findViewById<LinearLayout>(R.id.A)
        days.forEachIndexed { index, day ->
            if (index == 0) return@forEachIndexed
            // Inflated with a null parent, so the item's root layout params are dropped and the
            // addView call below falls back to the container's default params.
            val convertView = LayoutInflater.from(rootView.context).inflate(R.layout.Z, null, false)
            val tvWeek = convertView.findViewById<TextView>(R.id.Q)
            val ivWeather = convertView.findViewById<ImageView>(R.id.t)
            val tvDayMax = convertView.findViewById<TextView>(R.id.T)
            val tvDayMin = convertView.findViewById<TextView>(R.id.U)
            val dayWeather = day.day
            if (dayWeather != null) {
                setDayIcon(ivWeather, dayWeather.WeatherIcon)
            }
            val weatherTemperature: Temperature? = day.temperature
            val maxTemperatureInfo = weatherTemperature?.Maximum
            val minTemperatureInfo = weatherTemperature?.Minimum
            tvDayMax.text = "${maxTemperatureInfo?.Value}°"
            tvDayMin.text = "${minTemperatureInfo?.Value}°"
            // epochDate is in seconds and Date expects milliseconds, hence the factor of 1000.
            val date = Date(day.epochDate * 1000)
            tvWeek.text = formatWeekday(date)
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value from spToPx is applied as
            // is.
            tvWeek.setTextSize(0, DimensionUtils.spToPx(13))
            tvDayMax.setTextSize(0, DimensionUtils.spToPx(13))
            tvDayMin.setTextSize(0, DimensionUtils.spToPx(13))
            llDays.addView(convertView)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addDayColumnsNarrow(rootView: View, days: List<WeatherDay>, widget: Widget) {
        val llDays = rootView.findViewById<LinearLayout>(R.id.A)
        for (index in 1..3) {
            // An index past the end of the list throws inside the try and is skipped. With three
            // days, indices 1 and 2 are added and index 3 is dropped, so short forecasts just give
            // fewer columns.
            try {
                val day = days[index]
                val convertView = LayoutInflater.from(rootView.context).inflate(R.layout.a0, null, false)
                val tvWeek = convertView.findViewById<TextView>(R.id.Q)
                val ivWeather = convertView.findViewById<ImageView>(R.id.t)
                val tvDayMax = convertView.findViewById<TextView>(R.id.T)
                val tvDayMin = convertView.findViewById<TextView>(R.id.U)
                val dayWeather = day.day
                if (dayWeather != null) {
                    setNightIcon(ivWeather, dayWeather.WeatherIcon)
                }
                val weatherTemperature: Temperature? = day.temperature
                val maxTemperatureInfo = weatherTemperature?.Maximum
                val minTemperatureInfo = weatherTemperature?.Minimum
                tvDayMax.text = "${maxTemperatureInfo?.Value}°"
                tvDayMin.text = "${minTemperatureInfo?.Value}°"
                val date = Date(day.epochDate * 1000)
                tvWeek.text = formatWeekday(date)
                tvDayMax.setTextSize(0, DimensionUtils.spToPx(12))
                tvDayMin.setTextSize(0, DimensionUtils.spToPx(12))
                tvWeek.setTextSize(0, DimensionUtils.spToPx(12))
                // A width of 0 with weight 1f makes the columns share the row width equally.
                llDays.addView(convertView, LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                )
            } catch (_: Exception) {
            }
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun addHourColumns(rootView: View, hours: List<WeatherHour>, widget: Widget, widgetSize: WidgetSize?) {
        val llHours = rootView.findViewById<LinearLayout>(R.id.B)
        hours.forEach { hour ->
            val convertView = when (widget.widgetLayout) {
                2 -> LayoutInflater.from(rootView.context).inflate(R.layout.c0, null, false)
                else -> LayoutInflater.from(rootView.context).inflate( R.layout.b0, null, false)
            }
            val tvHour = convertView.findViewById<TextView>(R.id.a0)
            val ivWeather = convertView.findViewById<ImageView>(R.id.t)
            val tvTemperature = convertView.findViewById<TextView>(R.id.R)
            // The 12-hour pattern has no AM/PM marker, so 13:05 shows as "01:05" unless the device
            // uses 24-hour time.
            var format = "hh:mm"
            if (DateFormat.is24HourFormat(tvHour.context)) {
                format = "HH:mm" // 24-hour format
            }
            // A new formatter is made for each hour; it uses the default locale and time zone.
            val hourFormat = SimpleDateFormat(format)
            // epochDateTime is in seconds and is converted to milliseconds for Date.
            tvHour.text = hourFormat.format(Date(hour.epochDateTime * 1000))
            tvTemperature.text = "${hour.temperature?.Value}°"
            when (widget.widgetLayout) {
                2 -> {
                    tvHour.setTextSize(0, DimensionUtils.spToPx(8))
                    tvTemperature.setTextSize(0, DimensionUtils.spToPx(10))
                    setNightIcon(ivWeather, hour.weatherIcon)
                }
                else -> {
                    tvHour.setTextSize(0, DimensionUtils.spToPx(10))
                    tvTemperature.setTextSize(0, DimensionUtils.spToPx(13))
                    setDayIcon(ivWeather, hour.weatherIcon)
                }
            }
            llHours.addView(convertView, LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
        }
    }

    private fun formatWeekday(date: Date): String {
        // The Calendar uses the default time zone, so the weekday shown follows the device's zone,
        // not the forecast location's.
        val calendar = Calendar.getInstance()
        calendar.time = date
        // DAY_OF_WEEK 取值 1(星期日) 到 7(星期六)
        val dayIndex = calendar.get(Calendar.DAY_OF_WEEK)
        // Keeps the lookup within WEEK's seven entries; any other value gives an empty label.
        if (dayIndex in 1..7) {
            return WEEK[dayIndex - 1]
        }
        return ""
    }

    @SuppressLint("SetTextI18n")
    private fun bindWeatherLayout(rootView: View, widgetSize: WidgetSize, widget: Widget) {
        val city = rootView.findViewById<TextView>(R.id.O)
        val tvWeather = rootView.findViewById<TextView>(R.id.Z)
        val tvTemperature = rootView.findViewById<TextView>(R.id.b0)
        val tvMaxMin = rootView.findViewById<TextView>(R.id.S)
        val tvMSG = rootView.findViewById<TextView>(R.id.c0)
        val ivWeather = rootView.findViewById<ImageView>(R.id.u)
        // Sizes are set before the data checks, so they apply even when the method returns early;
        // SMALL and LARGE share the same values and MEDIUM uses 40sp for the main number.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                city.setTextSize(0, DimensionUtils.spToPx(18))
                tvWeather.setTextSize(0, DimensionUtils.spToPx(45))
                tvTemperature.setTextSize(0, DimensionUtils.spToPx(20))
                tvMaxMin.setTextSize(0, DimensionUtils.spToPx(14))
                tvMSG.setTextSize(0, DimensionUtils.spToPx(14))
            }
            WidgetSize.MEDIUM -> {
                city.setTextSize(0, DimensionUtils.spToPx(18))
                tvWeather.setTextSize(0, DimensionUtils.spToPx(40))
                tvTemperature.setTextSize(0, DimensionUtils.spToPx(20))
                tvMaxMin.setTextSize(0, DimensionUtils.spToPx(14))
                tvMSG.setTextSize(0, DimensionUtils.spToPx(14))
            }
            WidgetSize.LARGE -> {
                city.setTextSize(0, DimensionUtils.spToPx(18))
                tvWeather.setTextSize(0, DimensionUtils.spToPx(45))
                tvTemperature.setTextSize(0, DimensionUtils.spToPx(20))
                tvMaxMin.setTextSize(0, DimensionUtils.spToPx(14))
                tvMSG.setTextSize(0, DimensionUtils.spToPx(14))
            }
            else -> {}
        }
        // 获取实时天气
        val weathercurrent: WeatherBean = WeatherRepository.getCurrentWeather() ?: return
        val days: List<WeatherDay>? = weathercurrent.day
        if (days.isNullOrEmpty()) return
        val hours = weathercurrent.hour
        if (hours.isNullOrEmpty()) return
        val day = days[0]
        val hour = hours[0]
        val dayWeather = day.day
        val weatherTemperature: Temperature? = day.temperature
        val minTemperatureInfo = weatherTemperature?.Minimum
        val maxTemperatureInfo = weatherTemperature?.Maximum
        tvMSG.text = dayWeather?.IconPhrase
        // With a maximum of 30 and a minimum of 21 this gives "H:30° L:21°".
        tvMaxMin.text = "H:" + maxTemperatureInfo?.Value + "° " + "L:" + minTemperatureInfo?.Value + "°"
        var cityText = weathercurrent.countryName
        // TextUtils.isEmpty is true for both null and "", so either case falls back to
        // params.countryName.
        if (TextUtils.isEmpty(cityText)) {
            cityText = weathercurrent.params?.countryName
        }
        city.text = cityText
        // The big number and its unit sit in separate views: an hour Value of 25 and a Unit of "C"
        // give "25" here in tvWeather and "°C" in tvTemperature.
        tvTemperature.text = "°" + minTemperatureInfo?.Unit
        tvWeather.text = hour.temperature?.Value.toString()
        if (dayWeather != null) {
            setDayIcon(ivWeather, dayWeather.WeatherIcon)
        }
        if (widgetSize === WidgetSize.MEDIUM || widgetSize === WidgetSize.LARGE) {
            addHourColumns(rootView, hours, widget, widgetSize)
        }
        if (widgetSize === WidgetSize.LARGE) {
            addDayColumnsWide(rootView, days, widget)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCompactLayout(rootView: View, widgetSize: WidgetSize, widget: Widget) {
        val tvWeather = rootView.findViewById<TextView>(R.id.Z)
        val tvMaxMin = rootView.findViewById<TextView>(R.id.S)
        val tvMSG = rootView.findViewById<TextView>(R.id.c0)
        val ivWeather = rootView.findViewById<ImageView>(R.id.u)
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvWeather.setTextSize(0, DimensionUtils.spToPx(28))
            }
            WidgetSize.MEDIUM -> {
                tvWeather.setTextSize(0, DimensionUtils.spToPx(28))
                tvMaxMin.setTextSize(0, DimensionUtils.spToPx(9))
                tvMSG.setTextSize(0, DimensionUtils.spToPx(9))
            }
            WidgetSize.LARGE -> {
                tvWeather.setTextSize(0, DimensionUtils.spToPx(36))
                tvMaxMin.setTextSize(0, DimensionUtils.spToPx(12))
                tvMSG.setTextSize(0, DimensionUtils.spToPx(12))
            }
            else -> {}
        }
        // 获取实时天气
        val weathercurrent: WeatherBean = WeatherRepository.getCurrentWeather() ?: return
        val days: List<WeatherDay>? = weathercurrent.day
        if (days.isNullOrEmpty()) return
        val hours = weathercurrent.hour
        if (hours.isNullOrEmpty()) return
        val day = days[0]
        val hour = hours[0]
        val dayWeather = day.day
        val weatherTemperature: Temperature? = day.temperature
        val minTemperatureInfo = weatherTemperature?.Minimum
        val maxTemperatureInfo = weatherTemperature?.Maximum
        // Number and unit share one view here: 25 and "C" become "25°C".
        tvWeather.text = hour.temperature?.Value.toString() + "°" + minTemperatureInfo?.Unit
        if (dayWeather != null) {
            setNightIcon(ivWeather, dayWeather.WeatherIcon)
        }
        if (widgetSize === WidgetSize.MEDIUM || widgetSize === WidgetSize.LARGE) {
            tvMSG.text = dayWeather?.IconPhrase
            tvMaxMin.text = "H:" + maxTemperatureInfo?.Value + "° " + "L:" + minTemperatureInfo?.Value + "°"
            addHourColumns(rootView, hours, widget, widgetSize)
        }
        if (widgetSize === WidgetSize.LARGE) {
            addDayColumnsNarrow(rootView, days, widget)
        }
    }

    /**
     * For layout 2, loads url as a bitmap on the IO dispatcher at the cached widget size,
     * bypassing Glide's memory cache, and returns that Bitmap or null. Every other layout goes to
     * the base implementation.
     */
    override suspend fun drawBgView(remoteViews: RemoteViews, widget: Widget, widgetSize: WidgetSize, context: Context, widgetId: Int, url: String, rootView: View?, appWidgetManager: AppWidgetManager, action: String?): Any? {
        if (widget.widgetLayout == 2) {
            try {
                // The pair holds width first and height second, as passed to submit.
                val size = WidgetSizeHelper.getCachedSize(widgetSize)
                val bitmap = withContext(Dispatchers.IO) {
                    try {
                        // get() blocks until the image is ready, which is why the load runs on
                        // Dispatchers.IO.
                        return@withContext Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .skipMemoryCache(true)
                            .submit(size.first, size.second)
                            .get()
                    } catch (_: Exception) {
                    }
                    // Reached only when Glide throws, so the caller gets null rather than an
                    // exception.
                    null
                }
                return bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
        return super.drawBgView(remoteViews, widget, widgetSize, context, widgetId, url, rootView, appWidgetManager, action)
    }

    /**
     * Layout 1 and any unknown layout value share w0, t0 and r0; only layout 2 uses x0, u0 and s0.
     */
    override fun getLayoutId(widget: Widget, widgetSize: WidgetSize): Int = when (widget.widgetLayout) {
        2 -> when (widgetSize) {
            WidgetSize.SMALL -> R.layout.x0
            WidgetSize.MEDIUM -> R.layout.u0
            WidgetSize.LARGE -> R.layout.s0
        }
        1 -> when (widgetSize) {
            WidgetSize.SMALL -> R.layout.w0
            WidgetSize.MEDIUM -> R.layout.t0
            WidgetSize.LARGE -> R.layout.r0
        }
        else -> when (widgetSize) {
            WidgetSize.SMALL -> R.layout.w0
            WidgetSize.MEDIUM -> R.layout.t0
            WidgetSize.LARGE -> R.layout.r0
        }
    }

    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        // Uses the same host layout q0 for every widget and size; size-specific content comes from
        // getLayoutId.
        return RemoteViews(context.packageName, R.layout.q0)
    }

    /**
     * Set after this instance's first drawContent, so redraws don't increment WeatherAlarm's
     * reference count again.
     */
    private val initialized = AtomicBoolean(false)

    override suspend fun drawContent(context: Context, remoteViews: RemoteViews, widget: Widget, widgetId: Int, widgetSize: WidgetSize, rootView: View?, appWidgetManager: AppWidgetManager, action: String?) {
        // Without an inflated view there is nothing to bind, so the alarm and refresh logic are
        // skipped too.
        if (rootView == null) return
        when (widget.widgetLayout) {
            2 -> bindCompactLayout(rootView, widgetSize, widget)
            1 -> bindWeatherLayout(rootView, widgetSize, widget)
            else -> bindWeatherLayout(rootView, widgetSize, widget)
        }
        val refCount = WeatherAlarm.currentRefCount()
        // A count of zero means no helper has registered yet, so a refresh is forced. Otherwise
        // one is requested only when no alarm intent is pending and the repository reports the
        // data as due.
        var needChange = refCount == 0
        if (!needChange && WeatherAlarm.pendingIntent == null) {
            needChange = WeatherRepository.shouldUpdate()
        }
        // Runs on every draw with the count read before this instance's increment, so the first
        // draw passes 0.
        WeatherAlarm.scheduleAlarm(context, refCount)
        if (initialized.get().not()){
            WeatherAlarm.incrementRefCount()
            initialized.set(true)
        }
        if (needChange) {
            // Only a non-null result triggers the typed broadcast, which leads to a redraw with
            // the new data; a null result leaves the widget as drawn.
            WeatherRepository.requestLocation { weather: WeatherBean? ->
                weather?.let {
                    WidgetUpdateSender.sendTypedUpdate(context, 6, "android.kk.widget.action.ACTION_WEATHER_UPDATE")
                }
            }
        }
    }

    /**
     * Maps the icon code through dayIcons; an unknown code or a null view leaves the image
     * unchanged, and any exception is swallowed.
     */
    private fun setDayIcon(iv: ImageView?, weatherIcon: Int) {
        try {
            val resId = WeatherRepository.dayIcons[weatherIcon] ?: return
            iv?.setImageResource(resId)
        } catch (_: Exception) {
        }
    }

    /**
     * Same as setDayIcon but uses the nightIcons map.
     */
    private fun setNightIcon(iv: ImageView?, weatherIcon: Int) {
        try {
            val resId = WeatherRepository.nightIcons[weatherIcon] ?: return
            iv?.setImageResource(resId)
        } catch (_: Exception) {
        }
    }

    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        // Each removed widget releases one count; the shared alarm is cancelled only when the
        // count drops to zero.
        if (WeatherAlarm.decrementRefCount() == 0) {
            WeatherAlarm.cancelAlarm(context)
        }
    }
}
