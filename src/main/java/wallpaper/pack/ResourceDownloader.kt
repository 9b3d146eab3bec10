/*
 * Downloads the remote images of a parallax or physics-box wallpaper through Glide on the IO
 * dispatcher. It returns copies of the models whose element URLs point at the local files. All
 * downloads of one model start in parallel as async jobs and are awaited in list order, so results
 * keep the input order. An element whose download fails is dropped, and the rest of the model is
 * still built.
 */
package wallpaper.pack

import android.content.Context
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.kk.parallax3d.model.Parallax
import com.tallatro.jbox2d.BoxElements
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun downloadParallax(
    parallax: Parallax,
    context: Context
): Parallax {
    return withContext(Dispatchers.IO) {
        val elements = parallax.elements
        val downloads = elements.map { element ->
            async { downloadFile(element.url, context) }
        }
        val downloadedElements = ArrayList<com.kk.parallax3d.model.Element>(elements.size)
        for (i in elements.indices) {
            val element = elements[i]
            val downloadedFile = downloads[i].await()
            if (downloadedFile != null) {
                downloadedElements.add(
                    com.kk.parallax3d.model.Element(
                        downloadedFile.toString(),
                        element.tx,
                        element.ty
                    )
                )
            }
        }
        // The background colour is copied unchanged; only elements with a downloaded file are
        // kept.
        Parallax(parallax.bgColor, downloadedElements)
    }
}

internal suspend fun downloadBoxElements(
    boxElements: BoxElements,
    context: Context
): BoxElements {
    return withContext(Dispatchers.IO) {
        val bgDeferred = async {
            downloadFile(boxElements.bgUrl, context)
        }

        val elements = boxElements.elements
        val elementDownloads = elements.map { element ->
            async {
                downloadFile(element.url, context)
            }
        }

        // A failed background download is replaced by an empty path, so the model is still
        // returned.
        val bgPath = bgDeferred.await()?.toString() ?: ""

        val downloadedElements = ArrayList<com.tallatro.jbox2d.Element>(elements.size)
        for (i in elements.indices) {
            val element = elements[i]
            val downloadedFile = elementDownloads[i].await()
            if (downloadedFile != null) {
                // Box elements store a URI string of the file, while parallax elements above store
                // the plain path.
                downloadedElements.add(
                    com.tallatro.jbox2d.Element(
                        downloadedFile.toUri().toString(),
                        element.density,
                        element.shape
                    )
                )
            }
        }

        BoxElements(boxElements.bgColor, bgPath, downloadedElements)
    }
}

internal suspend fun downloadFile(url:String, context: Context): File? {
    return withContext(Dispatchers.IO) {
        try {
            // submit().get() blocks this IO thread until Glide has the file on disk, and
            // skipMemoryCache keeps it out of the memory cache.
            Glide.with(context).downloadOnly().skipMemoryCache(true).load(url).submit().get()
        } catch (e: Throwable) {
            // Any failure, such as a bad URL or a network error, is logged and turned into null so
            // callers skip that element.
            e.printStackTrace()
            null
        }
    }
}
