/*
 * Draws a battery-level widget into RemoteViews in one of two styles, chosen by
 * widget.widgetLayout (1 or 4), at three sizes. createRemoteViews picks the root layout, then
 * drawContent reads the battery capacity once and fills text and images, and drawBgView supplies a
 * level-specific background for style 1. Every image URL is picked from a per-level list through
 * pickImageForBattery's six bands and fetched with Glide on the IO dispatcher, so the blocking
 * get() stays off the caller's thread. Style 4 also schedules an exact alarm broadcast to the
 * size's provider and keeps its PendingIntent in alarmIntent2 until cancelAlarm2 clears it. The
 * receiver from ReceiverManager is acquired on the first draw and released by clearWidget.
 */
package widgethelper

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.AlarmManagerCompat

import com.bumptech.glide.Glide
import com.kk.widget.R
import com.widget.manager.WidgetManager
import com.widget.manager.WidgetSizeHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

import app.util.ui.DimensionUtils
import app.util.ui.RemoteViewsUtils

import widget.util.DeviceStatus
import widget.util.ReceiverManager
import widget.util.RoundedCornerTransform

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds per-instance state, the started flag and the pending alarm, so repeated draws share one
 * receiver acquisition and one scheduled alarm.
 */
class BatteryHelper : BaseWidgetHelper() {

    /**
     * Becomes true after the first drawContent has called startUpdates, so later draws skip
     * acquiring the receiver again.
     */
    private val started = AtomicBoolean(false)
    /**
     * PendingIntent of the currently scheduled redraw alarm, or null when none is held;
     * scheduleAlarm uses null to detect a first schedule.
     */
    private var alarmIntent2: PendingIntent? = null

    /**
     * Always returns -1; the real layout resource is chosen in createRemoteViews from style and
     * size.
     */
    override fun getLayoutId(widget: Widget, widgetSize: WidgetSize): Int {
        return -1
    }

    /**
     * Releases the receiver first, then cancels any pending alarm and drops its reference, so no
     * redraw broadcast remains for this helper.
     */
    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        stopUpdates()
        cancelAlarm2(context, true)
    }

    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        return RemoteViews(
            context.packageName, 
            when (widget.widgetLayout) {
                // Style 4 has its own root layouts; every other style value, including 1, falls to
                // the plain battery layouts.
                4 -> when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.widget_battery4_small
                    WidgetSize.MEDIUM -> R.layout.widget_battery4_medium
                    WidgetSize.LARGE -> R.layout.widget_battery4_large 
                }
                else -> when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.widget_battery_small
                    WidgetSize.MEDIUM -> R.layout.widget_battery_medium 
                    WidgetSize.LARGE -> R.layout.widget_battery_large
                }
            }
        )
    }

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
        // The level is read once here, so text, progress image, status image and alarm delay in
        // this pass all agree on the same number.
        val currentBattery = DeviceStatus.getBatteryCapacity()
        // Styles other than 1 and 4 draw no content here but still reach the receiver start below.
        when (widget.widgetLayout) {
            1 -> {
                setBatteryText(context, remoteViews, widget, widgetSize, currentBattery) 
            }
            4 -> {
                drawBattery4(context, remoteViews, widget, widgetSize, currentBattery, widgetId)
            }
        }
        // The check and the set are separate steps, and startUpdates runs before the flag turns
        // true.
        if (started.get()) return
        startUpdates()
        started.set(true)
    }

    override suspend fun drawBgView(
        remoteViews: RemoteViews,
        widget: Widget,
        widgetSize: WidgetSize,
        context: Context,
        widgetId: Int,
        url: String,
        rootView: View?,
        appWidgetManager: AppWidgetManager,
        action: String?
    ): Any? {
        // Only style 1 gets a level-dependent background bitmap; other styles use the base class
        // behaviour with the given url.
        return if (widget.widgetLayout == 1) {
            val currentBattery = DeviceStatus.getBatteryCapacity()
            // Each size has its own six-entry background list; any size that is neither MEDIUM nor
            // LARGE uses backgroundS.
            val bgUrl = if (widgetSize == WidgetSize.MEDIUM) {
                pickImageForBattery(widget.backgroundM, currentBattery)
            } else if (widgetSize == WidgetSize.LARGE) {
                pickImageForBattery(widget.backgroundL, currentBattery)
            } else {
                pickImageForBattery(widget.backgroundS, currentBattery)
            }
            try {
                // Scales the bitmap to the cached pixel size of this widget size, so the
                // background matches the widget's drawn area.
                val (width, height) = WidgetSizeHelper.getCachedSize(widgetSize)
                // The bitmap, or null on failure, is returned to the caller rather than set on
                // remoteViews here.
                return withContext(Dispatchers.IO) {
                    try {
                        Glide.with(context)
                            .asBitmap()
                            .load(bgUrl)
                            .skipMemoryCache(true)
                            .transform(RoundedCornerTransform(DimensionUtils.dpToPx(15)))
                            .submit(width, height)
                            .get()
                    } catch (e: Exception) {
                        log("getBg error = $e")
                        null
                    }
                }
            } catch (e: Exception) {
                log("getBg error = $e")
                e.printStackTrace()
                null
            }
        } else {
            super.drawBgView(
                remoteViews,
                widget,
                widgetSize,
                context,
                widgetId,
                url,
                rootView,
                appWidgetManager,
                action
            )
        }
    }

    private suspend fun setBatteryText(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetSize: WidgetSize,
        currentBattery: Int
    ) {
        // A null textColor falls back to white; an unparsable color string throws inside
        // runCatching and leaves the layout's own color.
        runCatching {
            remoteViews.setTextColor(
                R.id.tv_battery,
                Color.parseColor(widget.textColor ?: "#FFFFFF")
            )
        }
        val textSize = when(widgetSize) {
            WidgetSize.LARGE -> 18
            WidgetSize.MEDIUM -> 50
            else -> 8
        }
        // Text sizes are in sp: LARGE 18, MEDIUM 50, SMALL 8.
        RemoteViewsUtils.setTextSizeSp(remoteViews, R.id.tv_battery, textSize)
        remoteViews.setTextViewText(R.id.tv_battery, "$currentBattery%")
        // The progress image is loaded after the text, so a failed image load still leaves the
        // percentage visible.
        loadProgress(context, widget, widgetSize, currentBattery, remoteViews)
    }

    private suspend fun drawBattery4(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetSize: WidgetSize,
        currentBattery: Int,
        widgetId: Int,
    ) {
        setBattery4(remoteViews, widget, widgetSize, currentBattery, context)

        // MEDIUM borrows the SMALL cached size for the rings and the status image; SMALL and LARGE
        // use their own.
        val size = WidgetSizeHelper.getCachedSize(
            if (widgetSize == WidgetSize.MEDIUM) WidgetSize.SMALL else widgetSize
        )

        loadBg(widgetSize, size, context, widget, remoteViews)

        loadProgress4(size, remoteViews, context, widget, widgetSize, currentBattery, widgetId)
    }

    /* ======================================================
     * Layout picking
     * ====================================================== */

    private fun pickLayout(
        widget: Widget,
        currentBattery: Int,
        widgetSize: WidgetSize
    ): Int {
        // Without rotation a single static layout per size is used; with rotation the layout also
        // depends on the level band.
        val rotate = widget.isRotateEnabled()

        if (widgetSize == WidgetSize.MEDIUM && !rotate) {
            return R.layout.layout_battery_status_medium
        }

        if (!rotate) {
            return R.layout.layout_battery_status
        }

        // Bands match pickImageForBattery: for example 45 on a rotating LARGE widget fails >80 and
        // >60, passes >40, and gets layout_battery_status_rotate_60.
        return if (widgetSize == WidgetSize.MEDIUM) {
            when {
                currentBattery > 80 -> R.layout.layout_battery_status_rotate_medium_100
                currentBattery > 60 -> R.layout.layout_battery_status_rotate_medium_80
                currentBattery > 40 -> R.layout.layout_battery_status_rotate_medium_60
                currentBattery > 20 -> R.layout.layout_battery_status_rotate_medium_40
                currentBattery > 10 -> R.layout.layout_battery_status_rotate_medium_20
                else -> R.layout.layout_battery_status_rotate_medium_10
            }
        } else {
            when {
                currentBattery > 80 -> R.layout.layout_battery_status_rotate_100
                currentBattery > 60 -> R.layout.layout_battery_status_rotate_80
                currentBattery > 40 -> R.layout.layout_battery_status_rotate_60
                currentBattery > 20 -> R.layout.layout_battery_status_rotate_40
                currentBattery > 10 -> R.layout.layout_battery_status_rotate_20
                else -> R.layout.layout_battery_status_rotate_10
            }
        }
    }

    /* ======================================================
     * Background image loaders
     * ====================================================== */

    private suspend fun loadBg(
        context: Context,
        url: String?,
        viewId: Int,
        width: Int,
        height: Int,
        remote: RemoteViews
    ) {
        // A null URL loads nothing and leaves whatever bitmap the view already shows.
        if (url == null) return

        // A failed load yields Unit instead of a Bitmap, and the type check below then skips
        // setting the image.
        val bmp = withContext(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .submit(width, height)
                    .get()
            } catch (e: Exception) {
                Unit
            }
        }

        if (bmp is Bitmap) {
            remote.setImageViewBitmap(viewId, bmp)
        }
    }

    private suspend fun loadBg(
        widgetSize: WidgetSize,
        size: Pair<Int, Int>,
        context: Context,
        widget: Widget,
        remote: RemoteViews
    ) {
        // LARGE rings are drawn at half size, the outermost one at 70%
        val w = if (widgetSize == WidgetSize.LARGE) (size.first * 0.5f).toInt() else size.first
        val h = if (widgetSize == WidgetSize.LARGE) (size.second * 0.5f).toInt() else size.second

        // If reading a ring entry throws, runCatching ends the block, so rings already loaded stay
        // set and the later ones are skipped.
        runCatching {

            val r = widget.ring
            loadBg(context, r?.get(0), R.id.iv_ring1, w, h, remote)
            loadBg(context, r?.get(1), R.id.iv_ring2, w, h, remote)
            loadBg(context, r?.get(2), R.id.iv_ring3, w, h, remote)
            loadBg(context, r?.get(3), R.id.iv_ring4,
                if (widgetSize == WidgetSize.LARGE) (size.first * 0.7f).toInt() else w,
                if (widgetSize == WidgetSize.LARGE) (size.second * 0.7f).toInt() else h,
                remote
            )
        }
    }

    /* ======================================================
     * Progress loaders
     * ====================================================== */

    private suspend fun loadProgress(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        currentBattery: Int,
        remoteViews: RemoteViews
    ) {
        // No progress image for the current level returns early and leaves iv_battery untouched.
        val progressUrl = when (widgetSize) {
            WidgetSize.MEDIUM -> pickImageForBattery(widget.progressM, currentBattery)
            WidgetSize.LARGE -> pickImageForBattery(widget.progressL, currentBattery)
            else -> pickImageForBattery(widget.progressS, currentBattery)
        } ?: return

        val size = WidgetSizeHelper.getCachedSize(widgetSize)

        // MEDIUM uses 47% by 43% of the cached size, others 64% by 13%; for a 300×150 SMALL size
        // that is 192×19 pixels after toInt truncation.
        val width = if (widgetSize == WidgetSize.MEDIUM) size.first * 0.47f else size.first * 0.64f
        val height = if (widgetSize == WidgetSize.MEDIUM) size.second * 0.43f else size.second * 0.13f

        val bmp = withContext(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(progressUrl)
                    .skipMemoryCache(true)
                    .submit(width.toInt(), height.toInt())
                    .get()
            } catch (e: Exception) {
                Unit
            }
        }

        if (bmp is Bitmap) {
            remoteViews.setImageViewBitmap(R.id.iv_battery, bmp)
        }
    }

    private suspend fun loadProgress4(
        size: Pair<Int, Int>,
        remote: RemoteViews,
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        currentBattery: Int,
        widgetId: Int
    ) {
        // Clearing the container first keeps one status child per draw; without it every redraw
        // would append another child.
        remote.removeAllViews(R.id.status_container)
        val r = RemoteViews(
            context.packageName,
            pickLayout(widget, currentBattery, widgetSize)
        )

        // The status image uses the full cached size passed in, which for MEDIUM is the SMALL
        // size.
        val bmp = withContext(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(pickImageForBattery(widget.status, currentBattery))
                    .skipMemoryCache(true)
                    .submit(size.first, size.second)
                    .get()
            } catch (e: Exception) {
                Unit
            }
        }

        if (bmp is Bitmap) {
            r.setImageViewBitmap(R.id.iv_status, bmp)
        }

        // The child is added even when the image failed, so the level-specific layout still shows.
        remote.addView(R.id.status_container, r)

        // Only SMALL and LARGE style-4 widgets re-arm the redraw alarm on each draw.
        if (widgetSize != WidgetSize.MEDIUM) {
            scheduleAlarm(context, widgetSize, widgetId, currentBattery)
        }
    }

    /* ======================================================
     * Picks the list entry matching the battery level
     * ====================================================== */

    companion object {
        fun pickImageForBattery(
            list: java.util.ArrayList<String>?,
            battery: Int
        ): String? {
            // Maps a level to an index: above 80 gives 0, above 60 gives 1, down to 10 or less
            // giving 5; for example 75 gives 1 and 10 gives 5.
            val idx = when {
                battery > 80 -> 0
                battery > 60 -> 1
                battery > 40 -> 2
                battery > 20 -> 3
                battery > 10 -> 4
                else -> 5
            }
            // A null list gives null; a list with fewer entries than the index throws, which is
            // caught and also gives null.
            return try {
                list?.get(idx)
            } catch (e: Exception) {
                null
            }
        }
    }

    private suspend fun setBattery4(
        remoteViews: RemoteViews,
        widget: Widget,
        widgetSize: WidgetSize,
        currentBattery: Int,
        context: Context
    ) {
        // Clears earlier children so a redraw does not stack a second battery block in the
        // container.
        remoteViews.removeAllViews(R.id.battery_container)
        // MEDIUM writes straight into the root views; SMALL and LARGE fill a separate child layout
        // added to battery_container at the end.
        val r = if (widgetSize == WidgetSize.MEDIUM) remoteViews else RemoteViews(
            context.packageName,
            if (widgetSize == WidgetSize.SMALL) R.layout.layout_battery4_small else R.layout.layout_battery4_large
        )
        try {
            // Replaces the leading # of a #RRGGBB color with alpha E6, giving #E6RRGGBB; a null
            // color or one already carrying alpha fails to parse and falls back to white.
            r.setTextColor(
                R.id.tv_battery,
                Color.parseColor("#E6" + widget.textColor?.substring(1))
            )
        } catch (e: Exception) {
            r.setTextColor(R.id.tv_battery, Color.parseColor("#FFFFFF"))
        }

        val textSize = when(widgetSize) {
            WidgetSize.LARGE -> 53
            WidgetSize.MEDIUM -> 34
            else -> 25
        }

        RemoteViewsUtils.setTextSizeSp(r, R.id.tv_battery, textSize)
        r.setTextViewText(R.id.tv_battery, "$currentBattery%")
        // submit() without a size asks Glide for the icon at its original size.
        val battery4Bmp = withContext(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(widget.icBattery)
                    .skipMemoryCache(true)
                    .submit()
                    .get()
            } catch (e: Exception) {
                Unit
            }
        }
        if (battery4Bmp is Bitmap) {
            r.setImageViewBitmap(R.id.iv_battery, battery4Bmp)
        }
        // Only MEDIUM shows the device brand, with an alpha of CC applied to the text color the
        // same way as above.
        if (widgetSize == WidgetSize.MEDIUM) {
            try {
                r.setTextColor(
                    R.id.tv_brand,
                    Color.parseColor("#CC" + widget.textColor?.substring(1))
                )
            } catch (e: Exception) {
                r.setTextColor(R.id.tv_brand, Color.parseColor("#FFFFFF"))
            }
            runCatching {
                r.setTextViewText(R.id.tv_brand, Build.BRAND)
            }
            RemoteViewsUtils.setTextSizeSp(r, R.id.tv_brand, 24)
        } else {
            // The child is attached last, after its text and image are set.
            remoteViews.addView(R.id.battery_container, r)
        }
    }

    /**
     * With no stored intent there is nothing to cancel; failures from the alarm service are
     * ignored, and removeReference controls whether a later scheduleAlarm sees a first schedule.
     */
    fun cancelAlarm2(context: Context?, removeReference: Boolean) {
        val alarmIntent = alarmIntent2 ?: return
        if (context != null) {
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(alarmIntent)
            } catch (e: Exception) {
            }
        }
        if (removeReference) alarmIntent2 = null
    }

    /**
     * Builds a broadcast aimed at the provider class for this size's ordinal, replaces the stored
     * PendingIntent, and sets one exact alarm a few seconds ahead.
     */
    fun scheduleAlarm(context: Context, widgetSize: WidgetSize, widgetId: Int, currentBattery: Int) {
        val firstInit = alarmIntent2 == null
        if (!firstInit) cancelAlarm(context, true)
        val updateWidgetIntent = Intent(context, WidgetManager.providerClassFor(widgetSize.ordinal))
        updateWidgetIntent.setAction("android.kk.widget.action.ACTION_APPWIDGET_UPDATE")
        updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // The widget id is the request code, so each widget gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching one, and FLAG_IMMUTABLE meets the
        // mutability-flag requirement of newer Android versions.
        alarmIntent2 = PendingIntent.getBroadcast(
            context,
            widgetId,
            updateWidgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        if (firstInit) cancelAlarm(context)
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        // Delay in seconds until the next update; medium widgets vary it with the battery level
        var seconds = 10
        if (widgetSize == WidgetSize.MEDIUM) {
            // Medium delays run from 14 seconds above 80 down to 9 at 10 or less; for example 65
            // gives 13.
            if (currentBattery > 80) seconds = 14
            else if (currentBattery > 60) seconds = 13
            else if (currentBattery > 40) seconds = 12
            else if (currentBattery > 20) seconds = 11
            else if (currentBattery > 10) seconds = 10
            else seconds = 9
        }
        if (alarmManager != null) {
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(System.currentTimeMillis())
            // The trigger time is the wall-clock now plus the chosen delay, in milliseconds.
            calendar.add(Calendar.SECOND, seconds)
            alarmIntent2?.let { 
                try {
                    // RTC fires by wall-clock time without waking the device;
                    // exact-and-allow-while-idle lets it run during idle modes, and any exception
                    // from the call is ignored.
                    AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC,
                        calendar.timeInMillis,
                        it
                    ) 
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Delegates to ReceiverManager; called from clearWidget together with cancelAlarm2.
     */
    private fun stopUpdates() {
        ReceiverManager.releaseEpReceiver()
    }

    /**
     * Delegates to ReceiverManager; called only from drawContent while started is still false.
     */
    private fun startUpdates() {
        ReceiverManager.acquireEpReceiver()
    }

    // Logging is disabled; messages are discarded.
    fun log(msg: String) {
    }
}
