/*
 * Rotates a widget's background through a list of image URLs, one URL for each redraw, with a
 * pause between steps based on a GIF's frame delay. Once the base class's updateWidgetView
 * finishes, startDynamicsTask launches a coroutine that waits delayMillis and then calls
 * handleAction with a null action. resolveBackground takes the next URL using the rotating
 * showIndex and loads it through Glide at the cached widget size with rounded corners. showIndex,
 * delayMillis and the single dynamicsJob are shared by every call on one instance, and clearWidget
 * resets the index and cancels any pending job.
 */
package widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

import com.widget.manager.WidgetSizeHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.util.dpToPx

import widget.util.DefaultCoroutineScope
import widget.util.Logger
import widget.util.ReflectionUtils
import widget.util.RoundedCornerTransform

class DynamicsHelper : BaseWidgetHelper() {

    /**
     * Position of the next URL in the current size's list. It wraps to 0 when it goes out of
     * range, so a list of three URLs is shown in the order 0, 1, 2, 0 and so on.
     */
    @Volatile
    private var showIndex = 0

    /**
     * 定时任务
     */
    private var dynamicsJob: Job? = null

    /**
     * -1 means the delay has not been computed yet. After the first task computes it, every later
     * cycle reuses the same value, even for a different widget.
     */
    @Volatile
    private var delayMillis: Long = -1

    /**
     * 获取下一个背景图片
     */
    private fun nextBackground(urls: List<String>): String? {
        // This also covers a list that is shorter than an earlier one. For example, an index of 5
        // against a 3-item list goes back to 0.
        if (showIndex < 0 || showIndex >= urls.size) { //是否越界
            showIndex = 0
        }

        // After the reset this is non-null for any non-empty list. An empty list yields null at
        // index 0, while showIndex still advances.
        val background = urls.getOrNull(showIndex) //获取循环取得的背景图片链接
        showIndex++
        return background
    }

    /**
     * 加载gif图片的帧间隔时间
     */
    private fun loadGifTime(widget: Widget, context: Context) {
        // With no imgL the method returns before setting gifDuration, so the caller falls back to
        // its default.
        val gifUrl = widget.imgL ?: return
        try {
            // get() blocks the calling thread until Glide decodes the GIF. Any failure goes to the
            // catch and leaves gifDuration unchanged.
            val gifDrawable: GifDrawable = Glide.with(context).asGif().load(gifUrl).submit().get() as GifDrawable
            //设置循环次数为指定次数
            gifDrawable.setLoopCount(1)
            gifDrawable.getFirstFrame()
            var duration = 0
            //通过反射获取gif的帧间隔时间
            val gifState: Drawable.ConstantState? = gifDrawable.constantState //获取GifDrawable中的常量状态对象
            // The frame delays are read by reflection from Glide's internal fields "frameLoader"
            // and "gifDecoder". If any link in that chain is absent, duration stays 0.
            if (gifState != null) {
                //获取FrameLoader(如果存在)
                val frameLoaderField =
                    ReflectionUtils.getFieldValue(gifState, "frameLoader")
                if (frameLoaderField != null) {
                    //获取gifDecoder对象(如果存在)
                    val gifDecoderField =
                        ReflectionUtils.getFieldValue(frameLoaderField, "gifDecoder")
                    if (gifDecoderField is GifDecoder) {
                        //取第一个大于0的帧间隔
                        val gifDecoder = gifDecoderField
                        val frameCount = gifDrawable.frameCount
                        // The first positive delay is kept. For delays 0, 0, 80 the result is 80.
                        // If every delay is 0, duration ends as 0.
                        for (i in 0 until frameCount) {
                            val delay = gifDecoder.getDelay(i) //获取每一帧的间隔时间
                            duration = delay
                            if (delay > 0) {
                                break
                            }
                        }
                    }
                }
            }
            widget.gifDuration = duration.toLong()
            Logger.info { "loadGifTime（）: gifDuration=${widget.gifDuration}" }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 启动倒计时任务
     */
    private fun startDynamicsTask(
        context: Context,
        widgetId: Int,
        size: WidgetSize,
        widget: Widget,
        manager: AppWidgetManager
    ) {
        // Cancelling first means at most one pending refresh exists for this helper at a time.
        if (dynamicsJob?.isActive == true) {
            dynamicsJob?.cancel()
        }

        dynamicsJob = DefaultCoroutineScope.launch {
            // Worked example: gifDuration is 0, so it is loaded. If it is still 0, it is set to
            // 600, which gives delayMillis = 550. A gifDuration below 50 clamps delayMillis to 0.
            if (delayMillis == -1L){
                if (widget.gifDuration == 0L) {
                    loadGifTime(widget, context)
                }
                //获取不到就给个默认值
                if (widget.gifDuration == 0L) {
                    widget.gifDuration = 600
                }

                delayMillis = widget.gifDuration - 50
                if (delayMillis < 0) delayMillis = 0
            }
            // With a delay of 0, handleAction runs at once without suspending.
            if (delayMillis > 0) {
                delay(delayMillis) //倒计时展示下一张图片
            }

            // 刷新背景图片
            handleAction(context, widget, widgetId, size, manager, null)
        }
    }

    /**
     * 获取背景图片
     *
     * @param remoteViews 远程View
     * @param widget      小部件
     */
    override suspend fun resolveBackground(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        rootView: View?,
        appWidgetManager: AppWidgetManager,
        action: String?
    ): Bitmap? {
        // Each successful call advances showIndex, so consecutive redraws show consecutive images.
        // An empty or missing list returns null before the index is touched.
        Logger.info { "DynamicsHelper, drawBgJob: widgetId: $widgetId, widgetSize: $widgetSize, showIndex: $showIndex, action: $action, widget: $widget" }
        // 背景图片地址
        return when (widgetSize) {
            WidgetSize.SMALL -> {
                val images = widget.backgroundS
                if (images.isNullOrEmpty()) {
                    Logger.warn { "DynamicsHelper, drawBgJob: SMALL, images is empty" }
                    return null
                }
                //获取需要加载已经循环的背景图链接
                var url = nextBackground(images)
                if (url == null) {
                    Logger.warn { "DynamicsHelper, drawBgJob: SMALL, url is null" }
                    return null
                }
                loadBitmapForUrl(context, url, WidgetSize.SMALL)
            }

            WidgetSize.MEDIUM -> {
                val images = widget.backgroundM
                if (images.isNullOrEmpty()) {
                    Logger.warn { "DynamicsHelper, drawBgJob: MEDIUM, images is empty" }
                    return null
                }
                //获取需要加载已经循环的背景图链接
                var url = nextBackground(images)
                if (url == null) {
                    Logger.warn { "DynamicsHelper, drawBgJob: MEDIUM, url is null" }
                    return null
                }
                loadBitmapForUrl(context, url, WidgetSize.MEDIUM)
            }

            WidgetSize.LARGE -> {
                val images = widget.backgroundL
                if (images.isNullOrEmpty()) {
                    Logger.warn { "DynamicsHelper, drawBgJob: LARGE, images is empty" }
                    return null
                }
                //获取需要加载已经循环的背景图链接
                var url = nextBackground(images)
                if (url == null) {
                    Logger.warn { "DynamicsHelper, drawBgJob: LARGE, url is null" }
                    return null
                }
                loadBitmapForUrl(context, url, WidgetSize.LARGE)
            }
        }
    }

    /**
     * createRemoteViews builds the views directly from widget_dynamics, so this id is not used by
     * this class's own code.
     */
    override fun getLayoutId(widget: Widget, widgetSize: WidgetSize): Int {
        return -1
    }

    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_dynamics)
    }

    /**
     * Cancelling the job stops a queued refresh from firing after the widget is cleared.
     * delayMillis is not reset, so the computed timing carries over.
     */
    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        Logger.info { "DynamicsHelper, onDestroy: widget: $widget, widgetId: $widgetId, widgetSize: $size" }
        // 重置背景图片索引
        showIndex = 0
        dynamicsJob?.cancel()
    }

    /**
     * Only logs; this helper draws nothing besides the background.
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
        Logger.info { "DynamicsHelper, onDraw: widgetId: $widgetId, widgetSize: $widgetSize, action: $action, widget: $widget" }
    }

    override suspend fun updateWidgetView(
        bgBitmap: Bitmap?,
        rootView: View?,
        remoteViews: RemoteViews,
        pair: Pair<Int, Int>,
        context: Context,
        widgetId: Int,
        widgetSize: WidgetSize,
        widget: Widget,
        appWidgetManager: AppWidgetManager,
        action: String?
    ) {
        // The base update runs first and the next refresh is scheduled only afterwards, so each
        // completed update queues exactly one follow-up.
        super.updateWidgetView(bgBitmap, rootView, remoteViews, pair, context, widgetId, widgetSize, widget, appWidgetManager, action)
        startDynamicsTask(context, widgetId, widgetSize, widget, appWidgetManager)
    }

    /**
     * 根据图片地址，加载图片
     *
     * @param context  上下文
     * @param imgUrl   图片地址
     * @param size     小部件大小
     * @return Bitmap
     */
    private suspend fun loadBitmapForUrl(
        context: Context, imgUrl: String?, size: WidgetSize
    ): Bitmap? {
        // Runs on the IO dispatcher because FutureTarget.get() blocks. The target size comes from
        // WidgetSizeHelper's cache for the given size.
        return withContext(Dispatchers.IO) {
            val sizePair = WidgetSizeHelper.getCachedSize(size)
            val targetWidth = sizePair.first
            val targetHeight = sizePair.second
            try {
                // skipMemoryCache(true) avoids Glide's in-memory cache. Corners are rounded by 15
                // dp converted to pixels.
                val glideRequest = Glide.with(context).asBitmap().load(imgUrl).skipMemoryCache(true).transform(RoundedCornerTransform(15.dpToPx()))
                val futureTarget = glideRequest.submit(targetWidth, targetHeight)
                futureTarget.get()
            } catch (exc: Exception) {
                // Any load or decode failure returns null, the same result as when no URL is
                // available.
                null
            }
        }
    }

    companion object

}
