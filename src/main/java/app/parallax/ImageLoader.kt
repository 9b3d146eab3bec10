/*
 * Loads the images of a list of elements at the same time and hands back BitmapElements in input
 * order, each keeping its element's tx and ty. load starts one async decode per url in a
 * main-thread scope, then awaits the decodes in order. Exceptions that reach the launch, other
 * than cancellation, are passed to onError.
 */
package app.parallax

import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.kk.parallax3d.model.BitmapElement
import com.kk.parallax3d.model.Element
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class ImageLoader(private val onLoaded: (List<BitmapElement>) -> Unit, private val onError: (() -> Unit)?) {

    /**
     * Despite its name, this is an exception handler, registered under the
     * CoroutineExceptionHandler key so that the launch in load uses it.
     */
    private val scope = LoadExceptionHandler(CoroutineExceptionHandler, this)

    abstract suspend fun decodeImage(url: String): Bitmap?

    abstract fun cancelPending()

    fun load(elements: List<Element>) {
        MainScope().launch(scope) {
            val result = arrayListOf<BitmapElement>()
            val tasks = ArrayMap<String, Deferred<Bitmap?>>()
            elements.forEach {
                // For elements that share a url, the later task replaces the earlier one in the
                // map, so all of those elements receive the bitmap from the last task started.
                tasks[it.url] = async { decodeImage(it.url) }
            }
            // A missing task or image aborts the whole load
            elements.forEach {
                tasks[it.url]?.let { task ->
                    result += BitmapElement(task.await() ?: throw CancellationException(), it.tx, it.ty)
                } ?: throw CancellationException()
            }
            onLoaded.invoke(result)
        }
    }

    private class LoadExceptionHandler(key: CoroutineContext.Key<*>, private val imageLoader: ImageLoader) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Only signals that loading failed; the exception itself is not passed on to the callback.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            imageLoader.onError?.invoke()
        }
    }
}
