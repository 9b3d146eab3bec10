/*
 * Decodes a background image and a list of element images in parallel with Glide and hands them to
 * onLoaded on the main thread. Elements are rescaled by half the screen density. Every Glide
 * request is recorded in futures, so cancel() can stop both the coroutines and any blocking decode
 * still running. Failures go through LoaderExceptionHandler to onError.
 */
package app.obletra

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.collection.arrayMapOf
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.Element
import com.tallatro.jbox2d.model.BitmapElement
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.*

class BoxElementsLoader(
    private val context: Context,
    private val onLoaded: (bg: Bitmap, List<BitmapElement>) -> Unit,
    private val onError: (() -> Unit)?
) {

    // Parent job of every coroutine load() starts; once cancel() runs, later load() calls start
    // under a cancelled job.
    private val scope = SupervisorJob()

    private val exceptionHandler = LoaderExceptionHandler(this)

    private val futures = ArrayList<FutureTarget<Bitmap>>()

    private suspend fun decodeImage(path: String): Bitmap {
        return withContext(Dispatchers.IO){
            val future = Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .submit()
            // Recorded before the blocking get so that cancel() can interrupt this request.
            synchronized(futures) { futures += future }
            // Blocks an IO thread until Glide finishes; after cancel(true), get throws
            // CancellationException instead.
            future.get()
        }
    }

    fun cancel() {
        if (scope.isActive) {
            scope.cancel()
        }
        synchronized(futures) {
            futures.forEach { it.cancel(true) }
            futures.clear()
        }
    }

    fun load(boxElements: BoxElements) {
        val bg = boxElements.bgUrl
        val elements = boxElements.elements
        // Density 3.0 gives scale 1.5, so 100x80 becomes 150x120; density 2.0 gives 1 and skips
        // scaling.
        val scale = Resources.getSystem().displayMetrics.density / 2F
        CoroutineScope(Dispatchers.Main + scope + exceptionHandler).launch {
            // Start all decodes in parallel, keyed by url
            val deferredMap = arrayMapOf<String, Deferred<Bitmap?>>()
            deferredMap[bg] = async {
                decodeImage(bg)
            }
            elements.forEach { element ->
                deferredMap[element.url] = async {
                    decodeImage(element.url)
                }
            }
            // A missing map entry ends the coroutine as cancelled, and that exception does not
            // reach onError.
            val bitmap = deferredMap[bg]?.await() ?: throw CancellationException()
            val bitmapElements = arrayListOf<BitmapElement>()
            elements.forEach { element ->
                val elementBitmap = deferredMap[element.url]?.await() ?: throw CancellationException()
                val scaleBitmap = if (scale != 1F) {
                    Bitmap.createScaledBitmap(
                        elementBitmap,
                        (elementBitmap.width * scale).toInt(),
                        (elementBitmap.height * scale).toInt(),
                        true
                    ).also {
                        // Decodes are keyed by url, so one bitmap can back the background or
                        // several elements; the source is only recycled when no other use shares
                        // it.
                        if (it != elementBitmap && element.url != bg && elements.count { e -> e.url == element.url } == 1) {
                            elementBitmap.recycle()
                        }
                    }
                } else {
                    elementBitmap
                }
                bitmapElements += BitmapElement(scaleBitmap, element.density, element.shape == 1)
            }
            onLoaded.invoke(bitmap, bitmapElements)
        }
    }

    class LoaderExceptionHandler(private val loader: BoxElementsLoader) : AbstractCoroutineContextElement(
        CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            loader.onError?.invoke()
        }
    }

}
