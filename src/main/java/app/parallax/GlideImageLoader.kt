/*
 * Decodes images with Glide on the IO dispatcher at screen size, bypassing the memory cache. Each
 * request is kept in a list so that cancelPending can cancel every outstanding one.
 */
package app.parallax

import android.content.Context
import android.graphics.Bitmap
import app.util.getScreenHeight
import app.util.getScreenWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.kk.parallax3d.model.BitmapElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlideImageLoader(
    private val context: Context,
    onLoaded: (List<BitmapElement>) -> Unit,
    onError: (() -> Unit)?
) : ImageLoader(onLoaded, onError) {

    private val pendingFutures = mutableListOf<FutureTarget<Bitmap>>()

    override suspend fun decodeImage(url: String): Bitmap = withContext(Dispatchers.IO) {
        val future = Glide.with(context).asBitmap().load(url).skipMemoryCache(true)
            .submit(getScreenWidth(), getScreenHeight(context))
        // The future is recorded before the blocking get, so a cancelPending call from another
        // thread can cancel it mid-wait; the lock is needed because decodes run on several IO
        // threads at once.
        synchronized(pendingFutures) { pendingFutures.add(future) }
        future.get()
    }

    override fun cancelPending() {
        synchronized(pendingFutures) {
            pendingFutures.forEach { it?.cancel(true) }
            pendingFutures.clear()
        }
    }
}
