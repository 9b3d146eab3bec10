/*
 * Renders a digital clock widget in seven layout variants plus a fallback. On each draw,
 * drawContent uses widget.widgetLayout to pick a styleLayoutN method. That method finds the day,
 * date and time TextClock views in the inflated rootView, sizes them for the WidgetSize, applies
 * typefaces and the widget's text color, and writes the current time, date and weekday.
 * getLayoutId maps the same layout number to a layout resource, and drawBgView loads a sized
 * background bitmap only for layout 7. drawContent and clearWidget share the counter held by
 * ClockAlarmManager: each helper instance increments it once when it first draws, and clearing
 * decrements it and cancels the alarm when it reaches zero.
 */
package widgethelper

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextClock
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.widget.manager.TypefaceCache
import com.widget.manager.WidgetSizeHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.ui.DimensionUtils
import widget.util.ClockAlarmManager
import widget.util.DeviceStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Only the layout-specific pieces are overridden here; background handling for every layout other
 * than 7 stays with BaseWidgetHelper.
 */
class DigitalClockHelper : BaseWidgetHelper() {
    /**
     * Per-instance marker that records whether this helper has already added itself to the
     * ClockAlarmManager counter. Without it, every redraw would raise the count, and clearWidget
     * could never bring it back to zero.
     */
    private val drawnFlag = AtomicBoolean(false)

    /**
     * Layout 5 styling. Day and date use the fixed "comfortaa" face, and the time uses the
     * widget's chosen font in bold. Text sizes go through the single-argument setTextSize, which
     * TextView reads as sp, so the scaled value is treated as sp. The SimpleDateFormat lint
     * warning is suppressed because the patterns below use the default locale.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayout5(rootView: View?, widgetSize: WidgetSize, widget: Widget) {
        // The !! is only reached after drawContent has already returned on a null rootView. The
        // ids d0, W and a0 are read as the day, date and time views in every styleLayout method,
        // so each layout file must provide all three as TextClock.
        val tvDay = rootView!!.findViewById<TextClock>(R.id.d0)
        val tvDate = rootView.findViewById<TextClock>(R.id.W)
        val tvTime = rootView.findViewById<TextClock>(R.id.a0)
        // Each size tier sets its own absolute values. For example, SMALL gives day 16, date 12
        // and time 24 before density scaling, so the time stays the largest text at every size.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(16f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(12f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(24f))
            }
            WidgetSize.MEDIUM -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(24f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(16f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(30f))
            }
            WidgetSize.LARGE -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(36f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(28f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(50f))
            }
        }
        // A failed typeface lookup is swallowed, and the views keep whatever face the layout XML
        // gave them. If the first call throws, the remaining views in this block are also skipped.
        try {
            tvDay.setTypeface(TypefaceCache.getTypeface("comfortaa"), Typeface.NORMAL)
            tvDate.setTypeface(TypefaceCache.getTypeface("comfortaa"), Typeface.NORMAL)
            tvTime.setTypeface(TypefaceCache.getTypeface(widget.font), Typeface.BOLD)
        } catch (e: Exception) {}
        try {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
            // as a missing leading '#' or an unknown name. That exception sends control to the
            // catch below.
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvDay.setTextColor(color)
            tvDate.setTextColor(color)
        } catch (e: Exception) {
            // Fallback is opaque white for all three views, so a bad color string still leaves
            // readable text rather than the layout default.
            tvTime.setTextColor(Color.parseColor("#ffffff"))
            tvDay.setTextColor(Color.parseColor("#ffffff"))
            tvDate.setTextColor(Color.parseColor("#ffffff"))
        }
        try {
            // Follows the device's 12/24-hour setting. For 14:05, "HH:mm" gives "14:05" and
            // "hh:mm" gives "02:05". The 12-hour pattern carries no AM/PM marker, so the time
            // string alone does not show it.
            val timeFormat = if (DateFormat.is24HourFormat(tvTime.context)) {
                SimpleDateFormat("HH:mm")
            } else {
                SimpleDateFormat("hh:mm")
            }
            // "MMMM d" writes the full month name, then the day of month without a leading zero.
            // "EEEE" writes the full weekday name, both in the default locale.
            val dateFormat = SimpleDateFormat("MMMM d")
            val dayFormat = SimpleDateFormat("EEEE")
            // Each view is formatted from its own new Date(), so the three strings reflect the
            // moment this method runs and are not refreshed here afterwards.
            tvTime.text = timeFormat.format(Date())
            tvDate.text = dateFormat.format(Date())
            tvDay.text = dayFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 6 styling. It matches layout 5, except that it uses the "notable" face for day and
     * date, has different size steps, and adds right padding to all three views. The padding is 10
     * dp for SMALL and LARGE and 15 dp for MEDIUM.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayout6(rootView: View?, widgetSize: WidgetSize, widget: Widget) {
        val tvDay = rootView!!.findViewById<TextClock>(R.id.d0)
        val tvDate = rootView.findViewById<TextClock>(R.id.W)
        val tvTime = rootView.findViewById<TextClock>(R.id.a0)
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(14f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(12f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(24f))
                // Only the right edge is padded. The value is converted from dp to whole pixels by
                // dpToPxRounded before being applied.
                tvDay.setPadding(0,0, DeviceStatus.dpToPxRounded(10),0)
                tvDate.setPadding(0,0, DeviceStatus.dpToPxRounded(10),0)
                tvTime.setPadding(0,0, DeviceStatus.dpToPxRounded(10),0)
            }
            WidgetSize.MEDIUM -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(24f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(12f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(30f))
                tvDay.setPadding(0,0, DeviceStatus.dpToPxRounded(15),0)
                tvDate.setPadding(0,0, DeviceStatus.dpToPxRounded(15),0)
                tvTime.setPadding(0,0, DeviceStatus.dpToPxRounded(15),0)
            }
            WidgetSize.LARGE -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(28f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(20f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(48f))
                tvDay.setPadding(0,0, DeviceStatus.dpToPxRounded(10),0)
                tvDate.setPadding(0,0, DeviceStatus.dpToPxRounded(10),0)
                tvTime.setPadding(0,0, DeviceStatus.dpToPxRounded(10),0)
            }
        }
        // As in layout 5, the time alone takes the user-selected font in bold, while the two
        // smaller lines share one fixed face.
        try {
            tvDay.setTypeface(TypefaceCache.getTypeface("notable"), Typeface.NORMAL)
            tvDate.setTypeface(TypefaceCache.getTypeface("notable"), Typeface.NORMAL)
            tvTime.setTypeface(TypefaceCache.getTypeface(widget.font), Typeface.BOLD)
        } catch (e: Exception) {}
        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvDay.setTextColor(color)
            tvDate.setTextColor(color)
        } catch (e: Exception) {
            tvTime.setTextColor(Color.parseColor("#ffffff"))
            tvDay.setTextColor(Color.parseColor("#ffffff"))
            tvDate.setTextColor(Color.parseColor("#ffffff"))
        }
        try {
            val timeFormat = if (DateFormat.is24HourFormat(tvTime.context)) {
                SimpleDateFormat("HH:mm")
            } else {
                SimpleDateFormat("hh:mm")
            }
            val dateFormat = SimpleDateFormat("MMMM d")
            val dayFormat = SimpleDateFormat("EEEE")
            tvTime.text = timeFormat.format(Date())
            tvDate.text = dateFormat.format(Date())
            tvDay.text = dayFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 7 styling, the only variant that gets a custom background in drawBgView and two
     * layout resources in getLayoutId. It sets no typeface, so all three views keep the faces from
     * their XML.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayout7(rootView: View?, widgetSize: WidgetSize, widget: Widget) {
        val tvDay = rootView!!.findViewById<TextClock>(R.id.d0)
        val tvDate = rootView.findViewById<TextClock>(R.id.W)
        val tvTime = rootView.findViewById<TextClock>(R.id.a0)
        // Unlike the other layouts, sizes here pass COMPLEX_UNIT_PX with a value already converted
        // by spToPx. For example, spToPx(40) for SMALL is applied as raw pixels. Day and date
        // share one size in every tier.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(16))
                tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(16))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(40))
            }
            WidgetSize.MEDIUM -> {
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(20))
                tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(20))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(50))
            }
            WidgetSize.LARGE -> {
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(36))
                tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(36))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(82))
            }
        }
        // Same color rule as the other layouts: one parsed color for all three views, or white
        // when parsing throws.
        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvDay.setTextColor(color)
            tvDate.setTextColor(color)
        } catch (e: Exception) {
            tvTime.setTextColor(Color.parseColor("#ffffff"))
            tvDay.setTextColor(Color.parseColor("#ffffff"))
            tvDate.setTextColor(Color.parseColor("#ffffff"))
        }
        try {
            val timeFormat = if (DateFormat.is24HourFormat(tvTime.context)) {
                SimpleDateFormat("HH:mm")
            } else {
                SimpleDateFormat("hh:mm")
            }
            // Layout 7 shows the date numerically. "MM-dd" gives a two-digit month and a two-digit
            // day joined by a hyphen, instead of the spelled-out month used elsewhere.
            val dateFormat = SimpleDateFormat("MM-dd")
            val dayFormat = SimpleDateFormat("EEEE")
            tvTime.text = timeFormat.format(Date())
            tvDate.text = dateFormat.format(Date())
            tvDay.text = dayFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 1 styling, which is also what drawContent uses for any unknown layout number. Only
     * the day and time receive typefaces: day gets "dm" and time gets the widget font in bold. The
     * date view keeps its XML face.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayout1(rootView: View?, widgetSize: WidgetSize, widget: Widget) {
        val tvDay = rootView!!.findViewById<TextClock>(R.id.d0)
        val tvDate = rootView.findViewById<TextClock>(R.id.W)
        val tvTime = rootView.findViewById<TextClock>(R.id.a0)
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvTime.setTextSize(DimensionUtils.scaleByDensity(36f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(20f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(12f))
            }
            WidgetSize.MEDIUM -> {
                tvTime.setTextSize(DimensionUtils.scaleByDensity(70f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(28f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(16f))
            }
            WidgetSize.LARGE -> {
                tvTime.setTextSize(DimensionUtils.scaleByDensity(80f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(43f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(29f))
            }
        }
        // No typeface is set on tvDate here, so changing this block does not affect the date
        // line's face.
        try {
            tvDay.setTypeface(TypefaceCache.getTypeface("dm"), Typeface.NORMAL)
            tvTime.setTypeface(TypefaceCache.getTypeface(widget.font), Typeface.BOLD)
        } catch (e: Exception) {}
        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvDay.setTextColor(color)
            tvDate.setTextColor(color)
        } catch (e: Exception) {
            tvTime.setTextColor(Color.parseColor("#ffffff"))
            tvDay.setTextColor(Color.parseColor("#ffffff"))
            tvDate.setTextColor(Color.parseColor("#ffffff"))
        }
        try {
            val timeFormat = if (DateFormat.is24HourFormat(tvTime.context)) {
                SimpleDateFormat("HH:mm")
            } else {
                SimpleDateFormat("hh:mm")
            }
            val dateFormat = SimpleDateFormat("MMMM d")
            val dayFormat = SimpleDateFormat("EEEE")
            tvTime.text = timeFormat.format(Date())
            tvDate.text = dateFormat.format(Date())
            tvDay.text = dayFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 2 styling. It uses the "quicksand" face for day and date and the widget font in bold
     * for the time. The time at SMALL is 30, between layout 1's 36 and layout 5's 24.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayout2(rootView: View?, widgetSize: WidgetSize, widget: Widget) {
        val tvDay = rootView!!.findViewById<TextClock>(R.id.d0)
        val tvDate = rootView.findViewById<TextClock>(R.id.W)
        val tvTime = rootView.findViewById<TextClock>(R.id.a0)
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvTime.setTextSize(DimensionUtils.scaleByDensity(30f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(16f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(10f))
            }
            WidgetSize.MEDIUM -> {
                tvTime.setTextSize(DimensionUtils.scaleByDensity(40f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(22f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(12f))
            }
            WidgetSize.LARGE -> {
                tvTime.setTextSize(DimensionUtils.scaleByDensity(70f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(36f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(20f))
            }
        }
        try {
            tvDay.setTypeface(TypefaceCache.getTypeface("quicksand"), Typeface.NORMAL)
            tvDate.setTypeface(TypefaceCache.getTypeface("quicksand"), Typeface.NORMAL)
            tvTime.setTypeface(TypefaceCache.getTypeface(widget.font), Typeface.BOLD)
        } catch (e: Exception) {}
        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvDay.setTextColor(color)
            tvDate.setTextColor(color)
        } catch (e: Exception) {
            tvTime.setTextColor(Color.parseColor("#ffffff"))
            tvDay.setTextColor(Color.parseColor("#ffffff"))
            tvDate.setTextColor(Color.parseColor("#ffffff"))
        }
        try {
            val timeFormat = if (DateFormat.is24HourFormat(tvTime.context)) {
                SimpleDateFormat("HH:mm")
            } else {
                SimpleDateFormat("hh:mm")
            }
            val dateFormat = SimpleDateFormat("MMMM d")
            val dayFormat = SimpleDateFormat("EEEE")
            tvTime.text = timeFormat.format(Date())
            tvDate.text = dateFormat.format(Date())
            tvDay.text = dayFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 3 styling. It uses the "bebas" face for day and date, and instead of padding the text
     * views it pads their LinearLayout container, id F.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayout3(rootView: View?, widgetSize: WidgetSize, widget: Widget) {
        val tvDay = rootView!!.findViewById<TextClock>(R.id.d0)
        val tvDate = rootView.findViewById<TextClock>(R.id.W)
        val tvTime = rootView.findViewById<TextClock>(R.id.a0)
        // This lookup is specific to layout 3. If its XML lacks a LinearLayout with id F, the
        // setPadding calls below would throw, because they sit outside any try.
        val linearLayout = rootView.findViewById<LinearLayout>(R.id.F)
        when (widgetSize) {
            WidgetSize.SMALL -> {
                // The container's right padding is 14 dp for SMALL and LARGE but 30 dp for MEDIUM,
                // which shifts the whole text column left at the middle size.
                linearLayout.setPadding(0,0, DeviceStatus.dpToPxRounded(14), 0)
                tvTime.setTextSize(DimensionUtils.scaleByDensity(30f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(16f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(12f))
            }
            WidgetSize.MEDIUM -> {
                linearLayout.setPadding(0,0, DeviceStatus.dpToPxRounded(30), 0)
                tvTime.setTextSize(DimensionUtils.scaleByDensity(40f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(18f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(14f))
            }
            WidgetSize.LARGE -> {
                linearLayout.setPadding(0,0, DeviceStatus.dpToPxRounded(14), 0)
                tvTime.setTextSize(DimensionUtils.scaleByDensity(70f))
                tvDay.setTextSize(DimensionUtils.scaleByDensity(36f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(24f))
            }
        }
        try {
            tvDay.setTypeface(TypefaceCache.getTypeface("bebas"), Typeface.NORMAL)
            tvDate.setTypeface(TypefaceCache.getTypeface("bebas"), Typeface.NORMAL)
            tvTime.setTypeface(TypefaceCache.getTypeface(widget.font), Typeface.BOLD)
        } catch (e: Exception) {}
        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvDay.setTextColor(color)
            tvDate.setTextColor(color)
        } catch (e: Exception) {
            tvTime.setTextColor(Color.parseColor("#ffffff"))
            tvDay.setTextColor(Color.parseColor("#ffffff"))
            tvDate.setTextColor(Color.parseColor("#ffffff"))
        }
        try {
            val timeFormat = if (DateFormat.is24HourFormat(tvTime.context)) {
                SimpleDateFormat("HH:mm")
            } else {
                SimpleDateFormat("hh:mm")
            }
            val dateFormat = SimpleDateFormat("MMMM d")
            val dayFormat = SimpleDateFormat("EEEE")
            tvTime.text = timeFormat.format(Date())
            tvDate.text = dateFormat.format(Date())
            tvDay.text = dayFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout 4 styling. Only the day gets a fixed face, "damion", the time gets the widget font in
     * bold, and the date keeps its XML face. The time view is pushed down with top padding.
     */
    @SuppressLint("SimpleDateFormat")
    private fun styleLayout4(rootView: View?, widgetSize: WidgetSize, widget: Widget) {
        val tvDay = rootView!!.findViewById<TextClock>(R.id.d0)
        val tvDate = rootView.findViewById<TextClock>(R.id.W)
        val tvTime = rootView.findViewById<TextClock>(R.id.a0)
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(22f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(12f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(28f))
                // Top padding on the time view only. It is 54 dp for SMALL, 44 dp for MEDIUM and
                // 100 dp for LARGE, so MEDIUM uses less offset than SMALL despite having larger
                // text.
                tvTime.setPadding(0, DeviceStatus.dpToPxRounded(54), 0,0)
            }
            WidgetSize.MEDIUM -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(30f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(16f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(50f))
                tvTime.setPadding(0, DeviceStatus.dpToPxRounded(44), 0,0)
            }
            WidgetSize.LARGE -> {
                tvDay.setTextSize(DimensionUtils.scaleByDensity(50f))
                tvDate.setTextSize(DimensionUtils.scaleByDensity(24f))
                tvTime.setTextSize(DimensionUtils.scaleByDensity(70f))
                tvTime.setPadding(0, DeviceStatus.dpToPxRounded(100), 0, 0)
            }
        }
        // Both typeface calls share one try. If looking up "damion" throws, the time view also
        // keeps its XML face.
        try {
            tvDay.setTypeface(TypefaceCache.getTypeface("damion"), Typeface.NORMAL)
            tvTime.setTypeface(TypefaceCache.getTypeface(widget.font), Typeface.BOLD)
        } catch (e: Exception) {}

        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvDay.setTextColor(color)
            tvDate.setTextColor(color)
        } catch (e: Exception) {
            tvTime.setTextColor(Color.parseColor("#ffffff"))
            tvDay.setTextColor(Color.parseColor("#ffffff"))
            tvDate.setTextColor(Color.parseColor("#ffffff"))
        }
        try {
            val timeFormat = if (DateFormat.is24HourFormat(tvTime.context)) {
                SimpleDateFormat("HH:mm")
            } else {
                SimpleDateFormat("hh:mm")
            }
            val dateFormat = SimpleDateFormat("MMMM d")
            val dayFormat = SimpleDateFormat("EEEE")
            tvTime.text = timeFormat.format(Date())
            tvDate.text = dateFormat.format(Date())
            tvDay.text = dayFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Supplies the background for layout 7 only; every other layout number goes to the
     * BaseWidgetHelper implementation unchanged. The result is either a Bitmap loaded at the
     * cached widget size or Unit when anything fails, so callers must check the type rather than
     * expect null on failure.
     */
    override suspend fun drawBgView(
        remoteViews: RemoteViews, widget: Widget, widgetSize: WidgetSize, context: Context, widgetId: Int, url: String, rootView: View?, appWidgetManager: AppWidgetManager, action: String?
    ): Any? {
        if (widget.widgetLayout != 7) {
            return super.drawBgView(remoteViews, widget, widgetSize, context, widgetId, url, rootView, appWidgetManager, action)
        }
        try {
            // The pixel width and height come from WidgetSizeHelper's cache for this size tier.
            // first is passed as the width and second as the height to Glide's submit.
            val sizePair = WidgetSizeHelper.getCachedSize(widgetSize)

            // Load the background image at the widget's size off the main thread
            return withContext(Dispatchers.IO) {
                try {
                    // The image is fetched with the memory cache skipped, so each draw decodes it
                    // again rather than reusing an earlier bitmap. get() blocks until loading
                    // ends, which is why the call runs inside Dispatchers.IO.
                    Glide.with(context).asBitmap().load(url).skipMemoryCache(true)
                        .submit(sizePair.first, sizePair.second).get()
                } catch (e: Exception) {
                    // Any load or decode failure becomes Unit instead of propagating, so a broken
                    // url yields no bitmap but does not abort the draw.
                    Unit
                }
            }
        } catch (exception: Exception) {
            // Reached only if an exception escapes before or around the IO block, for example from
            // getCachedSize. Execution then falls through to return Unit.
            exception.printStackTrace()
        }
        return Unit
    }

    /**
     * Layout numbers 1 to 6 map to one resource each. Layout 7 picks between two resources by
     * size, and every other number reuses layout 1's resource, matching the styleLayout1 fallback
     * in drawContent.
     */
    override fun getLayoutId(widget: Widget, widgetSize: WidgetSize): Int {
        return when (widget.widgetLayout) {
            1 -> R.layout.M
            2 -> R.layout.Q
            3 -> R.layout.R
            4 -> R.layout.L
            5 -> R.layout.K
            6 -> R.layout.P
            // For layout 7, MEDIUM selects O, while both SMALL and LARGE share N.
            7 -> if(widgetSize==WidgetSize.MEDIUM) R.layout.O else R.layout.N
            else -> R.layout.M
        }
    }

    /**
     * The outer RemoteViews always use the q0 layout, whatever the widget's layout number or size.
     * The per-layout resource from getLayoutId is a separate choice.
     */
    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        return RemoteViews(context.packageName, R.layout.q0)
    }

    /**
     * Called when a widget is removed. The context, id, size and widget arguments do not affect
     * the counting; only the shared ClockAlarmManager counter matters.
     */
    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        // decrementCounter returns the updated count. Only the call that brings it to exactly zero
        // cancels the alarm; any other result leaves the alarm running for the remaining clock
        // widgets.
        val countdown = ClockAlarmManager.decrementCounter()
        if (countdown == 0) {
            ClockAlarmManager.cancelAlarm(context)
        }
    }

    /**
     * Fills in the clock text for one draw and then keeps the alarm and counter in step. The
     * styling must run before setAlarm, and the counter is raised at most once per helper
     * instance.
     */
    override suspend fun drawContent(context: Context, remoteViews: RemoteViews, widget: Widget, widgetId: Int, widgetSize: WidgetSize, rootView: View?, appWidgetManager: AppWidgetManager, action: String?) {
        // Without a root view there is nothing to style. Returning here also skips the alarm
        // registration and counter increment below.
        rootView ?: return

        // The same layout numbers as getLayoutId. Any value outside 1 to 7 is styled as layout 1.
        when (widget.widgetLayout) {
            1 -> styleLayout1(rootView, widgetSize, widget)
            2 -> styleLayout2(rootView, widgetSize, widget)
            3 -> styleLayout3(rootView, widgetSize, widget)
            4 -> styleLayout4(rootView, widgetSize, widget)
            5 -> styleLayout5(rootView, widgetSize, widget)
            6 -> styleLayout6(rootView, widgetSize, widget)
            7 -> styleLayout7(rootView, widgetSize, widget)
            else -> styleLayout1(rootView, widgetSize, widget)
        }

        // Register the clock alarm
        ClockAlarmManager.setAlarm(context, ClockAlarmManager.getCounter())

        // On the first draw of this instance, setAlarm above has already run with the counter
        // value from before this increment. On later draws the flag is already true, so the count
        // does not change.
        if(!drawnFlag.get()){
            ClockAlarmManager.incrementCounter()
            drawnFlag.set(true)
        }
    }
}
