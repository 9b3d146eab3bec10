/*
 * Shows one image at a time from a per-size list of image URLs and moves to the next image each
 * time the widget is tapped. prepareViews points the click area at a broadcast to the provider for
 * this size, carrying the widget id and size. On redraw, resolveBackground picks the list for the
 * size, takes the next URL from the shared showIndex counter and loads a rounded bitmap on the IO
 * dispatcher. onWidgetUpdated plays an optional local sound only for that tap action, and
 * clearWidget releases the player. showIndex is one counter per helper instance, shared by every
 * widget id and size it draws.
 */
package widgethelper

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.sound.SoundPlayer
import app.util.ui.DimensionUtils
import com.bumptech.glide.Glide
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.widget.manager.WidgetManager
import com.widget.manager.WidgetSizeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widget.util.Logger
import widget.util.RoundedCornerTransform

class ClickChangeHelper : BaseWidgetHelper() {
    /**
     * Position of the next image to show; reset to 0 on unlock and whenever it falls outside the
     * current list.
     */
    @Volatile
    private var showIndex = 0

    companion object {
    }

    private val soundPlayer = SoundPlayer()

    /**
     * Wraps around and post-increments: with 3 images and showIndex 3, the index resets to 0,
     * imgs[0] is returned and showIndex becomes 1. Callers pass a non-empty list, so after the
     * reset getOrNull finds an element.
     */
    private fun nextImageUrl(imgs: List<String>): String? {
        // 安全地控制 showIndex
        if (showIndex < 0 || showIndex >= imgs.size) {
            showIndex = 0
        }
        val url = imgs.getOrNull(showIndex)
        showIndex++

        return url
    }

    /**
     * Without a localSoundPath nothing plays; the player is initialised again before every play.
     */
    private fun playLocalSound(context: Context, widget: Widget) {
        val localSoundPath: String = widget.localSoundPath  ?: return
        soundPlayer.init(context)
        soundPlayer.play(localSoundPath)
    }

    override fun prepareViews(context: Context, widgetId: Int, widgetSize: WidgetSize, remoteViews: RemoteViews) {
        Logger.info { "ClickChangeHelper, addClickPendingIntent: widgetId: $widgetId, size: $widgetSize, remoteViews.layoutId: ${remoteViews.layoutId}" }
        // The widget id and size ordinal let the receiving provider know which widget and size to
        // redraw.
        val toggleImageIntent = Bundle().apply {
            putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            putInt("widgetSize", widgetSize.ordinal)
        }.let { data ->
            Intent(context, WidgetManager.providerClassFor(widgetSize.ordinal)).apply {
                // Must equal the action checked in onWidgetUpdated, or taps redraw without playing
                // the sound.
                action = "android.kk.widget.action.ACTION_APPWIDGET_UPDATE"
                putExtras(data)
            }
        }

        // Using widgetId as the request code keeps one PendingIntent per widget;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
        val togglePendingIntent = PendingIntent.getBroadcast(
            context,
            widgetId,
            toggleImageIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        (remoteViews).setOnClickPendingIntent(R.id.click_area, togglePendingIntent)
    }

    override fun createRemoteViews(context: Context, widget: Widget, widgetSize: WidgetSize): RemoteViews {
        // The same layout serves every size and widget.
        return RemoteViews(context.packageName, R.layout.widget_click_change)
    }

    override suspend fun resolveBackground(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        rootView: View?,
        appWidgetManager: AppWidgetManager,
        action: String?
    ): Any? {
        Logger.info { "ClickChangeHelper, drawBgJob: widgetId: $widgetId, widgetSize: $widgetSize, showIndex: $showIndex, action: $action, widget: $widget" }
        // Unlocking the device restarts the sequence from the first image.
        if (action == Intent.ACTION_USER_PRESENT) {
            showIndex = 0
        }

        val url: String?

        return when (widgetSize) {
            // Each branch reads its own size's list (imagesS, imagesM, imagesL); a null or empty
            // list, or a missing URL, returns null so no bitmap is produced.
            WidgetSize.SMALL -> {
                val imgs: List<String>? = widget.imagesS
                if (imgs.isNullOrEmpty()) {
                    Logger.warn { "ClickChangeHelper, drawBgJob: SMALL, images is empty" }
                    return null
                }
                url = nextImageUrl(imgs)
                if (url == null) {
                    Logger.warn { "ClickChangeHelper, drawBgJob: SMALL, url is null" }
                    return null
                }
                return loadBitmapForUrl(context, imgUrl = url, size = WidgetSize.SMALL)
            }
            WidgetSize.MEDIUM -> {
                val imgs: List<String>? = widget.imagesM
                if (imgs.isNullOrEmpty()) {
                    Logger.warn { "ClickChangeHelper, drawBgJob: MEDIUM, images is empty" }
                    return null
                }
                url = nextImageUrl(imgs)
                if (url == null) {
                    Logger.warn { "ClickChangeHelper, drawBgJob: MEDIUM, url is null" }
                    return null
                }
                return loadBitmapForUrl(context, imgUrl = url, size = WidgetSize.MEDIUM)
            }
            WidgetSize.LARGE -> {
                val imgs: List<String>? = widget.imagesL
                if (imgs.isNullOrEmpty()) {
                    Logger.warn { "ClickChangeHelper, drawBgJob: LARGE, images is empty" }
                    return null
                }
                url = nextImageUrl(imgs)
                if (url == null) {
                    Logger.warn { "ClickChangeHelper, drawBgJob: LARGE, url is null" }
                    return null
                }
                return loadBitmapForUrl(context, imgUrl = url, size = WidgetSize.LARGE)
            }
        }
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
        Logger.info { "ClickChangeHelper, onDraw: widgetId: $widgetId, widgetSize: $widgetSize, action: $action, widget: $widget" }
    }

    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        Logger.info { "ClickChangeHelper, onDestroy: widget: $widget, widgetId: $widgetId, widgetSize: $size" }

        // 释放声音
        soundPlayer.release()
    }

    override fun onWidgetUpdated(context: Context, widgetId: Int, widgetSize: WidgetSize, widget: Widget, action: String?) {
        // The base update runs before the sound, so the sound plays only after it returns.
        super.onWidgetUpdated(context, widgetId, widgetSize, widget, action)
        // 仅在点击事件时播放声音
        if (action == "android.kk.widget.action.ACTION_APPWIDGET_UPDATE") {
            playLocalSound(context, widget)
        }
    }

    override fun getLayoutId(
        widget: Widget,
        widgetSize: WidgetSize
    ): Int {
        return -1
    }

    /**
     * Runs on the IO dispatcher because get() blocks until Glide finishes. The target width and
     * height come from the cached size for this widget size, corners are rounded by 15dp, and the
     * memory cache is skipped. Any exception yields null, which the caller cannot tell apart from
     * an empty list.
     */
    private suspend fun loadBitmapForUrl(
        context: Context,
        imgUrl: String,
        size: WidgetSize
    ): Bitmap? {
        return withContext(Dispatchers.IO) {
            val (w, h) = WidgetSizeHelper.getCachedSize(size)
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .skipMemoryCache(true)
                    .transform(RoundedCornerTransform(DimensionUtils.dpToPx(15)))
                    .submit(w, h)
                    .get()
            } catch (t: Exception) {
                null
            }
        }
    }
}
