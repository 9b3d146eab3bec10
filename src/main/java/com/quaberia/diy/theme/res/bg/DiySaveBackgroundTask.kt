/*
 * Fetches a background image by URL through a Glide download that skips the memory cache. It then
 * copies the result to a fixed preview file in app storage and returns a file URI for it. download
 * must be called from a coroutine, and it does the blocking Glide wait on the IO dispatcher.
 */
package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.BitmapFileWriter
import java.io.File

class DiySaveBackgroundTask {

    companion object{}

    /**
     * submit().get() blocks until Glide finishes, so it must not run on the main thread. Any
     * failure yields null.
     */
    private fun downloadFile(context: Context, url: String): File? {
        try {
            return Glide.with(context)
                    .downloadOnly()
                    .skipMemoryCache(true)
                    .load(url)
                    .submit().get()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    private fun copyToPreviewUri(context: Context, file: File): Uri? {
        try {
            // Every call overwrites the same preview file, so only the latest download is kept.
            val bgFile = File(context.filesDir, "/theme_creator_bg/temp_bg_preview.jpg")
            BitmapFileWriter.prepareFile(bgFile)
            file.copyTo(bgFile, true)
            return Uri.fromFile(bgFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun toUri(path: String): Uri? {
        return if (!TextUtils.isEmpty(path)) {
            if (!path.startsWith("file://")) {
                Uri.fromFile(File(path))
            } else {
                Uri.parse(path)
            }
        } else {
            null
        }
    }

    suspend fun download(context: Context, url: String): Uri? {
        return withContext(Dispatchers.IO) {
            val originFile = downloadFile(context, url)
            if (originFile == null) {
                return@withContext null
            }
            copyToPreviewUri(context, originFile)
        }
    }

}
