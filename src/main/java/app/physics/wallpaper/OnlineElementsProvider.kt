/*
 * Downloads a background image and one image per physics element through Glide, then passes them
 * to the loader callback. start launches on a main-thread scope and starts every decodeImage
 * before awaiting any, so the downloads run at once. Each Glide future is recorded in
 * pendingRequests under lock, so cancel can stop both the scope and any unfinished requests.
 * Failures reach callback.onError through ErrorHandler.
 */
package app.physics.wallpaper

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.DrawableElement
import com.tallatro.jbox2d.Element
import graphics.ScaledDrawable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.LogConfig

class OnlineElementsProvider(viewScale: Float) : ElementLoader(){

    private val exceptionHandler: CoroutineExceptionHandler = ErrorHandler()
    private val job: CompletableJob = SupervisorJob()
    /**
     * With the Main dispatcher, the awaits and the callbacks run on the main thread. The
     * SupervisorJob keeps one failed start from cancelling the scope.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)
    private val lock = Object()
    private val scale = viewScale

    init {
        LogConfig.debug("LogUtil", "viewScale = $viewScale")
    }

    override fun cancel() {
        if (job.isActive) {
            // A cancelled job stays cancelled, so any later start on this instance launches
            // nothing.
            job.cancel()
        }

        // Holding lock stops decodeImage from adding futures while the list is walked and cleared.
        // Only unfinished, uncancelled futures get cancel(true).
        synchronized(lock) {
            try {
                // 清除所有未处理的任务
                var num = pendingRequests.size
                for (i in 0 until num) {
                    pendingRequests.getOrNull(i)?.run {
                        if (!isCancelled && !isDone) {
                            cancel(true)
                        }
                    }
                }
                pendingRequests.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun start(context: Context, boxElements: BoxElements) {
        scope.launch {
            val deferredBg = async { decodeImage(context, boxElements.bgUrl, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false) }
            // Elements equal as map keys share one entry. ArrayMap iterates in its own key order,
            // so the resulting list need not follow boxElements.elements.
            val deferredMap: MutableMap<Element, Deferred<Drawable>> = ArrayMap()
            for (element in boxElements.elements) {
                deferredMap[element] = async { decodeImage(context, element.url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, true) }
            }


            // If any download throws, await rethrows it, the launch fails and onElementsLoaded is
            // skipped.
            val bd = deferredBg.await()
            val elementList: MutableList<DrawableElement> = ArrayList()
            for ((key, value) in deferredMap) {
                val dd = value.await()
                val drawableElement = DrawableElement(dd, key.density, key.shape == 1)
                elementList.add(drawableElement)
            }

            callback?.onElementsLoaded(bd, elementList)
        }
    }

    private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            callback?.onError(exception)
        }
    }

    /**
     * Filled by decodeImage and emptied only by cancel. Every access goes through lock.
     */
    private val pendingRequests: MutableList<FutureTarget<Drawable>> = ArrayList<FutureTarget<Drawable>>()

    private suspend fun decodeImage(context: Context, url: String?, width: Int, height: Int, scaleable : Boolean) : Drawable{
        // Runs on IO because futureTarget.get() blocks until Glide finishes or fails the load.
        return withContext(Dispatchers.IO) {
            val futureTarget = Glide.with(context)
                    .load(url)
                    .skipMemoryCache(true)
                    .submit(width, height)
            synchronized(lock) {
                pendingRequests.add(futureTarget)
            }
            val drawable = futureTarget.get()
            if (!scaleable) {
                return@withContext drawable
            }
            val density = Resources.getSystem().displayMetrics.density
            // With density 3 and viewScale 1 the factor is 1.5, so a 100×80 image becomes a
            // 150×120 ScaledDrawable. With density 2 and viewScale 1 the factor is exactly 1, and
            // the drawable is returned unchanged.
            val scale = density / 2f * scale

            if (scale == 1f) {
                return@withContext drawable
            } else {
                val width2 = (drawable.intrinsicWidth * scale).toInt()
                val height2 = (drawable.intrinsicHeight * scale).toInt()
                return@withContext ScaledDrawable(drawable, width2, height2)
            }
        }
    }
}
