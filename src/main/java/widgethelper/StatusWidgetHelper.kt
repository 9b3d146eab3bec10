/*
 * Builds and fills the RemoteViews of a device status widget with rows for Wi-Fi, Bluetooth,
 * location, mobile data, brightness, battery, storage, clock and date. createRemoteViews picks one
 * of six layouts from widgetLayout and size. drawContent then binds rows through bindDefaultLayout
 * or bindAlternateLayout. Each row binder reads a value from DeviceStatus or StorageInfoProvider,
 * sets its icon, or its text and progress bar, then gets a background from bindRowBackground and a
 * settings PendingIntent from setRowClickIntent. The statsStarted flag links drawContent to
 * clearWidget: a draw with the flag clear acquires the ReceiverManager observers, and clearWidget
 * releases them and clears the flag.
 */
package widgethelper

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.widget.RemoteViews
import app.util.ui.DimensionUtils
import app.util.ui.RemoteViewsUtils
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import java.util.concurrent.atomic.AtomicBoolean
import widget.util.DeviceStatus
import widget.util.ReceiverManager
import widget.util.StorageInfoProvider
import util.BrightnessUtils

/**
 * WidgetHelperFactory caches one instance per app widget id, so statsStarted is kept per instance.
 * Each cached status widget acquires monitoring on its own first draw.
 */
class StatusWidgetHelper : BaseWidgetHelper() {

    companion object {
    }

    // Monitoring is started on the first draw of this helper, and again on the first draw after a clear.
    private val statsStarted: AtomicBoolean = AtomicBoolean(false)

    /**
     * Binds the rows for widgetLayout 5, the same value that makes createRemoteViews inflate the
     * alternate layouts. No two row binders called here write the same view id, so the order of
     * calls within a branch does not change the result. Which rows a size binds must match the
     * views that size's layout contains.
     */
    private fun bindAlternateLayout(
        context: Context,
        rv: RemoteViews,
        widgetSize: WidgetSize,
        widget: Widget,
        widgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {

        when (widgetSize) {


            // SMALL binds only four rows, and they set only icons: Bluetooth, location, Wi-Fi and
            // mobile data. No row here sets text or a progress bar.
            WidgetSize.SMALL -> {
                bindBluetoothRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )
                bindLocationRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindWifiRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindRoamingRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )


            }
            WidgetSize.MEDIUM -> {

                // MEDIUM differs from SMALL only by this date row.
                bindDateRow(
                    rv, context, widgetId, widgetSize, widget, appWidgetManager
                )




                bindBluetoothRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )
                bindLocationRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindWifiRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindRoamingRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )


            }

            // LARGE binds every row except the clock. It adds display, battery and storage rows,
            // which set text and progress bars as well as backgrounds.
            WidgetSize.LARGE -> {
                bindWifiRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindDateRow(
                    rv, context, widgetId, widgetSize, widget, appWidgetManager
                )


                bindBluetoothRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )


                bindDisplayRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )
                bindBatteryRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )
                bindStorageRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )


                bindLocationRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )







                bindRoamingRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )


            }
        }





    }

    /**
     * The icon follows DeviceStatus.isMobileDataEnabled. A tap opens ACTION_DATA_ROAMING_SETTINGS,
     * which setRowClickIntent maps to R.id.D, the same container that gets the background here.
     */
    private fun bindRoamingRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,

        ) {
        val enabled = DeviceStatus.isMobileDataEnabled(context)
        val iconResId = if (enabled) R.drawable.k else R.drawable.j
        remoteViews.setImageViewResource(R.id.r, iconResId)

        bindRowBackground(remoteViews,R.id.D, widget)

        setRowClickIntent(context, remoteViews, widgetId, Settings.ACTION_DATA_ROAMING_SETTINGS)
    }

    /**
     * Shows used internal storage as a percent, with the fixed label "ROM". The text and the
     * progress bar take the same progress value, so the two always agree. A tap opens internal
     * storage settings on R.id.E.
     */
    private fun bindStorageRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,

        ) {
        val storageInfo= StorageInfoProvider.getStorageInfo(context)
        remoteViews.setTextViewText(R.id.Y, "ROM")
        val total = storageInfo.total()
        val usedStorage= (total-storageInfo.free())/ total * 100
        // toPercent's result goes straight into setProgressBar's progress argument, so it must be
        // an Int on the 0 to 100 scale used below.
        val progress = BrightnessUtils.toPercent(usedStorage)
        remoteViews.setTextViewText(R.id.X, "$progress%")
        // The bar's max is 100 and it is not indeterminate, so its fill matches the percent
        // written to R.id.X.
        remoteViews.setProgressBar(R.id.L,100,progress,false)


        bindRowBackground(remoteViews,R.id.E, widget)

        setRowClickIntent(context, remoteViews, widgetId, Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
    }



    /**
     * Sets the clock text sizes for each widget size and wires the container to the date settings
     * screen. Only SMALL adapts the size to the widget's actual width. MEDIUM and LARGE use fixed
     * sp sizes.
     */
    @SuppressLint("SimpleDateFormat")
    private fun bindClockRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
        appWidgetManager: AppWidgetManager
    ) {

        when (widgetSize) {

            WidgetSize.SMALL -> {

                // OPTION_APPWIDGET_MIN_WIDTH is in dp, and Bundle.getInt returns 0 if the host
                // never set it. The value is converted to pixels, and 62% of it is the width the
                // clock text may fill. Example: 110 dp that converts to 220 px gives 136.4, which
                // toInt truncates to 136 px.
                val options = appWidgetManager.getAppWidgetOptions(widgetId)
                val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                val availableWidthPx = DeviceStatus.dpIntToPxFloat(minWidth) * 0.62
                // The size is fitted to this fixed string. For a given widget width it is
                // therefore the same on every draw, whatever text the view shows.
                val timeText = "12:12"

                // The 30 sp and 40 sp values, converted to pixels, are passed as the bounds. The
                // result is applied as pixels through COMPLEX_UNIT_PX.
                val size  =DeviceStatus.fitTextSize(
                    timeText,
                    availableWidthPx.toInt(),
                    DimensionUtils.spToPx(30),
                    DimensionUtils.spToPx(40)
                )

                remoteViews.setTextViewTextSize(R.id.a0,COMPLEX_UNIT_PX,size)

            }
            // SMALL sets only R.id.a0's size, so R.id.d0 and R.id.W keep the sizes the small
            // layout gives them. MEDIUM and LARGE override all three views.
            WidgetSize.MEDIUM -> {

                RemoteViewsUtils.setTextSizeSp(remoteViews,R.id.a0,30)
                RemoteViewsUtils.setTextSizeSp(remoteViews,R.id.d0,14)
                RemoteViewsUtils.setTextSizeSp(remoteViews,R.id.W,8)
            }
            WidgetSize.LARGE -> {
                RemoteViewsUtils.setTextSizeSp(remoteViews,R.id.a0,56)
                RemoteViewsUtils.setTextSizeSp(remoteViews,R.id.d0,22)
                RemoteViewsUtils.setTextSizeSp(remoteViews,R.id.W,13)
            }

        }




        // bindDateRow also uses R.id.F with the date settings action. Whichever of the two rows a
        // layout binds, the container gets the same background and the same tap target.
        bindRowBackground(remoteViews,R.id.F, widget)

        setRowClickIntent(context, remoteViews, widgetId, Settings.ACTION_DATE_SETTINGS)
    }

    /**
     * Reads no device state and writes no text. It only sets the background and the date settings
     * tap on R.id.F.
     */
    private fun bindDateRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
        appWidgetManager: AppWidgetManager
    ) {

        bindRowBackground(remoteViews,R.id.F, widget)
        setRowClickIntent(context, remoteViews, widgetId, Settings.ACTION_DATE_SETTINGS)
    }



    /**
     * The icon follows DeviceStatus.isWifiEnabled2 and is set on R.id.w. The background and tap go
     * on R.id.H, the id that setRowClickIntent maps to ACTION_WIFI_SETTINGS.
     */
    private fun bindWifiRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
    ) {
        val enabled = DeviceStatus.isWifiEnabled2(context)
        val iconResId = if (enabled) R.drawable.m else R.drawable.l
        remoteViews.setImageViewResource(R.id.w, iconResId)

        bindRowBackground(remoteViews,R.id.H, widget)
        setRowClickIntent(context, remoteViews, widgetId, Settings.ACTION_WIFI_SETTINGS)
    }


    /**
     * Releases in the reverse order of startMonitoring's acquires. It is called only from
     * clearWidget, which then clears statsStarted so that the next draw acquires again.
     */
    private fun stopMonitoring() {
        ReceiverManager.releaseEpReceiver()
        ReceiverManager.releaseBrightnessObserver()
    }

    /**
     * Called only from drawContent. The statsStarted check keeps repeated draws on one instance
     * from acquiring again until clearWidget has run.
     */
    private fun startMonitoring() {
        ReceiverManager.acquireBrightnessObserver()
        ReceiverManager.acquireEpReceiver()
    }

    /**
     * Maps a settings action to the container view that should open it, and attaches a
     * PendingIntent that launches Intent(action) there. For each row, this table and the
     * bindRowBackground call must name the same id; otherwise the background and the tap target
     * fall on different views. An action missing from the table attaches nothing.
     */
    private fun setRowClickIntent(
        context: Context,
        remoteViews: RemoteViews,
        widgetId: Int,
        action: String
    ) {
        // Any exception while building or attaching the intent is caught and dropped. That view is
        // left without a click handler, and the rest of the draw goes on.
        try {

            val id = when (action) {
                Settings.ACTION_WIFI_SETTINGS -> R.id.H
                Settings.ACTION_BLUETOOTH_SETTINGS -> R.id.y
                Settings.ACTION_LOCATION_SOURCE_SETTINGS -> R.id.C
                Settings.ACTION_INTERNAL_STORAGE_SETTINGS -> R.id.E
                Settings.ACTION_DATE_SETTINGS -> R.id.F
                Settings.ACTION_DATA_ROAMING_SETTINGS -> R.id.D
                Settings.ACTION_DISPLAY_SETTINGS-> R.id.z
                Intent.ACTION_POWER_USAGE_SUMMARY -> R.id.x


                else -> -1
            }


            if (id != -1) {

                // All rows of one widget share requestCode widgetId, but their intents differ by
                // action, so each row gets its own PendingIntent. On later draws,
                // FLAG_UPDATE_CURRENT reuses the existing one for the same widget and action. A
                // mutability flag such as FLAG_IMMUTABLE is required for apps targeting Android 12
                // and later.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    widgetId,
                    Intent(action),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(id, pendingIntent)

            }



        } catch (e: Exception) {
        }

    }


    /**
     * The icon follows DeviceStatus.isLocationEnabled. A tap opens location source settings on the
     * container R.id.C.
     */
    private fun bindLocationRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
    ) {

        val enabled = DeviceStatus.isLocationEnabled(context)
        val iconResId = if (enabled) R.drawable.i else R.drawable.h
        remoteViews.setImageViewResource(R.id.q, iconResId)

        bindRowBackground(remoteViews,R.id.C, widget)
        setRowClickIntent(context, remoteViews, widgetId, Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }


    /**
     * DeviceStatus.getBatteryCapacity feeds both the text and a 0 to 100 bar, with no minimum
     * fill. A value of 3 shows "3%" and a 3 of 100 fill. The tap uses
     * Intent.ACTION_POWER_USAGE_SUMMARY, which the click table maps to R.id.x.
     */
    private fun bindBatteryRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
    ) {

        val percent = DeviceStatus.getBatteryCapacity()
        remoteViews.setTextViewText(R.id.M,"$percent%")
        remoteViews.setProgressBar(R.id.a,100,percent,false)


        bindRowBackground(remoteViews,R.id.x, widget)
        setRowClickIntent(context, remoteViews, widgetId, Intent.ACTION_POWER_USAGE_SUMMARY)
    }

    /**
     * The icon follows DeviceStatus.isBluetoothEnabled. This is the only row bound in every size
     * of both layouts.
     */
    private fun bindBluetoothRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
    ) {
        val bluetoothEnabled = DeviceStatus.isBluetoothEnabled(context)
        val iconResId =
            if (bluetoothEnabled) R.drawable.g
            else R.drawable.f

        remoteViews.setImageViewResource(R.id.p, iconResId)

        bindRowBackground(remoteViews,R.id.y, widget)
        setRowClickIntent(context, remoteViews, widgetId, Settings.ACTION_BLUETOOTH_SETTINGS)
    }
    private fun bindDisplayRow(
        remoteViews: RemoteViews,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
        ) {
        val brightness =DeviceStatus.getScreenBrightness()
        remoteViews.setTextViewText(R.id.N,"$brightness%")
        // Low non-zero brightness still shows a visible part of the bar.
        val value =  if (brightness<20 && brightness!=0) 20 else brightness
        // The text always shows the real value while the bar may be raised. For example, 5 shows
        // "5%" with a fill of 20, 0 shows "0%" with an empty bar, and 20 or more is used as it is.
        remoteViews.setProgressBar(R.id.b,100,value,false)

        bindRowBackground(remoteViews,R.id.z, widget)
        setRowClickIntent(context, remoteViews, widgetId, Settings.ACTION_DISPLAY_SETTINGS)
    }


    /**
     * Binds the rows for every widgetLayout other than 5, matching the default layouts from
     * createRemoteViews. SMALL binds Bluetooth, clock and battery. MEDIUM binds seven rows and
     * leaves out location; LARGE adds location. The date row is never bound here. Each binder
     * writes its own view ids, so the order of calls within a branch does not change the result.
     */
    private fun bindDefaultLayout(
        context: Context,
        rv: RemoteViews,
        widgetSize: WidgetSize,
        widget: Widget,
        widgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {

        when (widgetSize) {
            WidgetSize.SMALL -> {
                bindBluetoothRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindClockRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                    appWidgetManager = appWidgetManager
                )


                bindBatteryRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

            }


            WidgetSize.MEDIUM -> {


                bindWifiRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )
                bindClockRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                    appWidgetManager = appWidgetManager
                )
                bindBluetoothRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindDisplayRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindBatteryRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindStorageRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindRoamingRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

            }

            WidgetSize.LARGE -> {



                bindWifiRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindClockRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                    appWidgetManager = appWidgetManager
                )

                bindBluetoothRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindDisplayRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindBatteryRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindStorageRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )

                bindLocationRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )
                bindRoamingRow(
                    remoteViews = rv,
                    context = context,
                    widgetId = widgetId,
                    widgetSize = widgetSize,
                    widget = widget,
                )
            }

        }

    }

    /**
     * Returns -1 for every widget and size. The layout is chosen in createRemoteViews instead.
     */
    override fun getLayoutId(widget: Widget, widgetSize: WidgetSize): Int {
        return -1
    }

    /**
     * Only widgetLayout 5 selects the alternate set of three layouts; every other value, including
     * 1 to 4, gets the default set. drawContent branches on 5 the same way, so the alternate
     * binders run only on views inflated from the alternate layouts.
     */
    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        val packageName = context.packageName
        val layoutId =  if (widget.widgetLayout== 5) {
            when (widgetSize) {
                WidgetSize.SMALL -> R.layout.Y
                WidgetSize.MEDIUM -> R.layout.W
                WidgetSize.LARGE -> R.layout.U
            }
        } else {
            when (widgetSize) {
                WidgetSize.SMALL -> R.layout.X
                WidgetSize.MEDIUM -> R.layout.V
                WidgetSize.LARGE -> R.layout.T
            }
        }
        return RemoteViews(packageName, layoutId)
    }


    /**
     * Releases the observers and clears statsStarted, so the next drawContent on this instance
     * acquires them again.
     */
    override fun clearWidget(
        context: Context?,
        widgetId: Int,
        size: WidgetSize,
        widget: Widget?
    ) {
        stopMonitoring()
        statsStarted.set(false)
    }

    /**
     * Binds all rows first, then starts monitoring if the flag is clear. Layouts 1 to 4 and any
     * other value besides 5 use bindDefaultLayout. Layouts 1 to 4 differ from one another only in
     * the row background that bindRowBackground picks.
     */
    override suspend fun drawContent(
        context: Context,
        rv: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        rootBlurView: View?,

        appWidgetManager: AppWidgetManager,
        source: String?
    ) {
        when(widget.widgetLayout) {
            1 ->{
                bindDefaultLayout(context, rv, widgetSize, widget, widgetId, appWidgetManager)
            }
            5 ->{
                bindAlternateLayout(context, rv, widgetSize, widget, widgetId, appWidgetManager)
            }

            else -> {
                bindDefaultLayout(context, rv, widgetSize, widget, widgetId, appWidgetManager)
            }
        }

        // Only the first draw on this helper instance, or the first after a clear, acquires the
        // observers, after the views are bound.
        if (!statsStarted.get()){
            startMonitoring()
            statsStarted.set(true)
        }

    }


    /**
     * Picks the background from widgetLayout alone, so every row of one widget shares it. Layout 1
     * and any value outside 1 to 5 get drawable d.
     */
    private fun bindRowBackground(rv: RemoteViews, viewId: Int, widget: Widget) {

        RemoteViewsUtils.setBackgroundResource(
            rv, viewId, when (widget.widgetLayout) {
                1 -> R.drawable.d
                2 -> R.drawable.e
                3 -> R.drawable.c
                4 -> R.drawable.a
                5 -> R.drawable.b
                else -> R.drawable.d
            }
        )
    }



}
