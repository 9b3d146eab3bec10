/*
 * Renders a home-screen app widget by running two branches at once, content drawn by a subclass
 * and a background image loaded with Glide, then pushes the finished RemoteViews through
 * AppWidgetManager. handleAction asks the subclass for a layout id and RemoteViews, then either
 * inflates that layout off the UI thread or goes straight to drawLayout with no root view.
 * drawLayout waits for both branches, keeps a Bitmap result, and passes it to updateWidgetView.
 * That method paints the bitmap either into the inflated view or directly into RemoteViews. The
 * widget and alarm fields are shared across calls, and releaseWidget clears both before the
 * subclass's clearWidget runs.
 */
package widgethelper

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import com.bumptech.glide.Glide
import com.kk.widget.R
import com.widget.manager.WidgetSizeHelper
import com.widget.manager.WidgetUpdateHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

import app.util.ui.DimensionUtils

import widget.util.BitmapCapture
import widget.util.DefaultCoroutineScope
import widget.util.Logger
import widget.util.MainCoroutineScope
import widget.util.RoundedCornerTransform

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseWidgetHelper : WidgetActionHandler {

    /**
     * Only cancelAlarm reads this field. The reference is dropped only when cancelAlarm is called
     * with toNull set to true.
     */
    private var alarmIntent: PendingIntent? = null
    /**
     * Set on every handleAction and cleared by releaseWidget. The public widget property exposes
     * it read-only.
     */
    private var mWidget: Widget? = null
    val widget: Widget?
        get() = mWidget

    companion object {
        fun log(msg: String) {
            Logger.debug { "BaseWidgetHelper $msg" }
        }
    }

    /**
     * Records the widget before any drawing starts, so the widget property reflects the latest
     * request while the asynchronous work below is still running.
     */
    override fun handleAction(
        context: Context, widget: Widget, widgetId: Int, widgetSize: WidgetSize,
        appWidgetManager: AppWidgetManager, action: String?
    ) {
        mWidget = widget
        val layoutId = getLayoutId(widget, widgetSize)
        val remoteViews = createRemoteViews(context, widget, widgetSize)
        // -1 means there is no layout to inflate, so draw without a root view
        if (layoutId != -1) {
            drawAsyncLayout(context, layoutId, widget, widgetId, widgetSize, appWidgetManager, remoteViews, action)
        } else {
            drawLayout(widget, remoteViews, context, widgetSize, widgetId, appWidgetManager, null, action)
        }
    }

    open fun prepareViews(
        context: Context, widgetId: Int, widgetSize: WidgetSize,
        remoteViews: RemoteViews,
    ) {
        // updateWidgetView calls this just before updateAppWidget, so an override that skips super
        // leaves the views without the click intent.
        WidgetUpdateHelper.bindClickIntent(context, widgetId, widgetSize, remoteViews)
    }

    /**
     * Does nothing when no intent is held. With a null context, or when the system call throws,
     * the cancel is skipped, but the field is still cleared if toNull is true. resolveBackground
     * passes false so the intent is kept, while releaseWidget passes true.
     */
    fun cancelAlarm(context: Context?, toNull: Boolean = false) {
        val pendingIntent = alarmIntent
        if (pendingIntent != null) {
            try {
                context?.let {
                    val alarmManager =
                        it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    alarmManager.cancel(pendingIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (toNull)
                alarmIntent = null
        }
    }

    /**
     * Returning -1 makes handleAction skip inflation and draw with a null root view.
     */
    abstract fun getLayoutId(widget: Widget, widgetSize: WidgetSize) : Int

    abstract fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize) : RemoteViews

    /**
     * Clears state in order: drop the widget, cancel and forget the alarm, then let the subclass
     * clean up.
     */
    open fun releaseWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        mWidget = null
        cancelAlarm(context, true)
        clearWidget(context, widgetId, size, widget)
    }

    abstract fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?)

    private fun drawAsyncLayout(
        context: Context, asyncLayoutId: Int, widget: Widget,
        appWidgetId: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager,
        remoteViews: RemoteViews, action: String?
    ) {
        try {
            // The try block catches only failures in starting the coroutine. Exceptions thrown
            // inside it or inside the inflate callback go to the scope's handler instead.
            MainCoroutineScope.launch {
                // Inflates with a null parent and delivers the view on the main thread. As a
                // result drawLayout sees isMainThread as true and uses MainCoroutineScope.
                AsyncLayoutInflater(context)
                    .inflate(asyncLayoutId, null, AsyncLayoutInflater.OnInflateFinishedListener { view: View?, _: Int, _: ViewGroup? ->
                        drawLayout(
                            widget,
                            remoteViews,
                            context,
                            widgetSize,
                            appWidgetId,
                            appWidgetManager,
                            view,
                            action
                        )
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun drawLayout(
        widget: Widget,
        remoteViews: RemoteViews,
        context: Context, widgetSize: WidgetSize,
        widgetId: Int,
        appWidgetManager: AppWidgetManager, rootView: View?, action: String?
    ) {
        // The scope matches the calling thread: callbacks from inflation run on the main scope,
        // while the direct path from a background caller uses the default scope.
        val isMainThread = isMainThread()
        val coroutineScope = if (isMainThread) MainCoroutineScope else DefaultCoroutineScope
        coroutineScope.launch {
            // Both branches run concurrently in the same scope. drawContent returns Unit, so only
            // a Bitmap returned by resolveBackground, or by an override, survives the filters
            // below. For example, results of [Unit, bitmap] give bitmap, while [Unit, null] gives
            // null.
            val list = listOf(
                async {
                    drawContent(context, remoteViews, widget, widgetId, widgetSize, rootView, appWidgetManager, action)
                },
                async {
                    resolveBackground(context, remoteViews, widget, widgetId, widgetSize, rootView, appWidgetManager, action)
                }
            )
            val awaitAll = list
                .mapNotNull { it.await() } // lọc nếu có null
                .filterIsInstance<Bitmap>() // ⚠️ lọc chỉ những cái là Bitmap
                .lastOrNull()
            Logger.info { "BaseWidgetHelper, drawLayout: inMainThread: $isMainThread, result: $awaitAll" }
            // Without a usable bitmap the coroutine ends here, so updateAppWidget is never called
            // for this request.
            if (awaitAll == null  || awaitAll.isRecycled)
                return@launch
            // A run that started on the main thread moves to Default for the capture and system
            // update. updateWidgetView itself switches back to Main only to touch views.
            if (isMainThread) {
                withContext(Dispatchers.Default) {
                    updateWidgetView(awaitAll, rootView, remoteViews, WidgetSizeHelper.getCachedSize(widgetSize), context, widgetId, widgetSize, widget, appWidgetManager, action)
                }
            } else
                updateWidgetView(awaitAll, rootView, remoteViews, WidgetSizeHelper.getCachedSize(widgetSize), context, widgetId, widgetSize, widget, appWidgetManager, action)
        }
    }

    open fun onWidgetUpdated(context: Context, widgetId: Int, widgetSize: WidgetSize, widget: Widget, action: String?){}

    open fun onPrepare(context: Context, widget: Widget, rootView: View?, url: String?, orientation: Int, widgetSize: WidgetSize, remoteViews: RemoteViews, action: String?){}

    abstract suspend fun drawContent(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        rootView: View?,
        appWidgetManager: AppWidgetManager,
        action: String?
    )

    /**
     * Chooses the background URL for the size. Only type 15 with layout 4 falls back to the bg
     * list. Type 15 is drawn even without a URL, since orEmpty passes "" to Glide. For example,
     * with SMALL size, a null bgS, type 15, layout 4 and bg of ["a/bg_m.png", "a/bg_s.png"], the
     * URL becomes "a/bg_s.png". Any other type with no URL returns null, which stops the update in
     * drawLayout.
     */
    open suspend fun resolveBackground
        (context: Context, remoteViews: RemoteViews, widget: Widget, appWidgetId: Int, widgetSize: WidgetSize, rootView: View?
            , appWidgetManager: AppWidgetManager, action: String?) : Any? {
        val bgUrl = when (widgetSize) {
            WidgetSize.SMALL -> widget.bgS
            WidgetSize.MEDIUM -> widget.bgM
            WidgetSize.LARGE -> widget.bgL
        }
        val resolvedBgUrl = if ((bgUrl.isNullOrEmpty() || null == bgUrl) &&
            widget.type == 15 &&
            widget.widgetLayout == 4
        ) {
            selectBgUrl(widget.bg, widgetSize)
        } else {
            bgUrl
        }
        // onPrepare always receives a null url and an orientation of 0 here, and it runs before
        // the image load starts.
        onPrepare(context, widget, rootView, null, 0, widgetSize, remoteViews, action)
        cancelAlarm(context)
        if (widget.type == 15 || (!resolvedBgUrl.isNullOrEmpty())) {
            return drawBgView(
                remoteViews,
                widget,
                widgetSize,
                context,
                appWidgetId,
                resolvedBgUrl.orEmpty(),
                rootView,
                appWidgetManager,
                action
            )
        }
        return null
    }

    /**
     * Matches by substring ("bg_s", "bg_m" or "bg_l"), and the first entry that contains it wins.
     */
    private fun selectBgUrl(array: ArrayList<String>?, orientation: WidgetSize): String? {
            if (null == array) return null
            val imageUrl: String? = when (orientation) {
                WidgetSize.SMALL -> array.firstOrNull { s: String -> s.contains("bg_s") }
                WidgetSize.MEDIUM -> array.firstOrNull { s: String -> s.contains("bg_m") }
                WidgetSize.LARGE -> array.firstOrNull { s: String -> s.contains("bg_l") }
            }
            // Falls back to the first entry when no name matches the size. An empty list gives
            // null.
            return if (!imageUrl.isNullOrEmpty()) imageUrl else array.firstOrNull()
    }

    private fun isMainThread(): Boolean {
        // A thread with no Looper gets null from myLooper, so it counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * The orientation parameter is the cached pixel width and height for the size, used when
     * capturing the inflated view.
     */
    open suspend fun updateWidgetView(
        bgBitmap: Bitmap?,
        rootView: View?,
        remoteViews: RemoteViews,
        orientation: Pair<Int, Int>,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
        appWidgetManager: AppWidgetManager,
        action: String?
    ) {
        Logger.info {
            "BaseWidgetHelper, updateAppWidget: widgetSize: $widgetSize, widgetType = ${widget.type} " +
                    "widgetId = $widgetId, rootView: $rootView"}
        bgBitmap?.let {
            val rootViewPopUpExtra = rootView
            // With an inflated root, the bitmap goes into that view's ImageView, and the whole
            // view is captured at the cached size into the RemoteViews slot R.id.v. Both steps run
            // on Main because they touch real views. Without a root, the bitmap is set on R.id.k
            // of the RemoteViews directly.
            if (null != rootViewPopUpExtra) {
                val smallBgView = rootViewPopUpExtra.findViewById<ImageView>(R.id.k)
                withContext(Dispatchers.Main) {
                    smallBgView.setImageBitmap(bgBitmap)
                    remoteViews.setImageViewBitmap(R.id.v,
                        BitmapCapture.captureView(rootViewPopUpExtra, orientation.first, orientation.second))
                }
            } else {
                remoteViews.setImageViewBitmap(R.id.k, bgBitmap)
            }
        }
        prepareViews(
            context,
            widgetId,
            widgetSize,
            remoteViews,
        )
        try {
            Logger.debug {  "BaseWidgetHelper, updateAppWidget: update widget to system" }
            // If updateAppWidget throws, the error is printed and onWidgetUpdated is skipped.
            appWidgetManager.updateAppWidget(widgetId, remoteViews)
            onWidgetUpdated(context, widgetId, widgetSize, widget, action)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Loads the image synchronously on IO using submit().get(), with 15dp rounded corners
     * converted to pixels and the memory cache skipped, sized to the cached width and height. On
     * success it returns the Bitmap. A failed load makes the inner catch yield Unit, which
     * drawLayout's Bitmap filter discards just as it discards null.
     */
    open suspend fun drawBgView(remoteViews: RemoteViews,
                           widget: Widget,
                           orientation: WidgetSize,
                           context: Context,
                           appWidgetId: Int,
                           bitmapUrl: String,
                           rootView: View?,
                           appWidgetManager: AppWidgetManager,
                           action: String?): Any? {
        return try {
            val resolveOrientation = WidgetSizeHelper.getCachedSize(orientation)
            withContext(Dispatchers.IO) {
                 try {
                    val roundedCornerTransformation = RoundedCornerTransform(DimensionUtils.intDpToPx(15))
                    Glide.with(context)
                        .asBitmap()
                        .load(bitmapUrl)
                        .transform(roundedCornerTransformation)
                        .skipMemoryCache(true)
                        .submit(resolveOrientation.first, resolveOrientation.second).get()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
