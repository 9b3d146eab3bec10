/*
 * Loads an image from a Uri or a URL string into a Bitmap through Glide. The Glide request blocks
 * inside the IO dispatcher, so the caller only suspends. Glide's memory cache is skipped, and any
 * load failure or interruption gives null.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  通过 Uri 将 Bitmap 下载
 */
suspend fun downloadAsBitmap(u: Uri, t: Context): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            Glide.with(t)
                .asBitmap()
                .load(u)
                .skipMemoryCache(true)
                .submit().get()
        } catch (e: Exception) {
            null
        }
    }
}

/**
 *  通过 url 将 Bitmap 下载
 */
suspend fun downloadAsBitmap(u: String, t: Context): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            Glide.with(t)
                    .asBitmap()
                    .load(u)
                    .skipMemoryCache(true)
                    .submit().get()
        } catch (e: Exception) {
            null
        }
    }
}
