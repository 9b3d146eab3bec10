/*
 * Downloads a URL into a file using one lazily built OkHttp client. downloadFile returns false for
 * an empty URL or when there is no network. Otherwise it runs the blocking request on the IO
 * dispatcher. A failed response, a missing body or any thrown error yields false. Success copies
 * the whole body into destFile and returns true.
 */
package com.quaberia.diy.theme.res

import com.bralerix.application.AppInstance
import http.HttpClientConfigurator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.NetworkUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.closeQuietly
import storage.BitmapFileWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

object DiyResDownloader {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(45 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(50 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .apply { HttpClientConfigurator.configure(this) }
            .build()
    }

    private fun buildRequest(url: String) = Request.Builder()
        .url(url)
        .get()
        .build()

    suspend fun downloadFile(downloadUrl: String, destFile: File): Boolean {
        if (downloadUrl.isEmpty()) {
            return false
        }
        // The destination is prepared before the network check, so it happens even when the
        // download is then skipped.
        BitmapFileWriter.prepareFile(destFile)
        val context = AppInstance.getInstance().context
        val connect = NetworkUtils.isNetworkConnected(context)
        return if (!connect) {
            false
        } else {
            downloadToFile(downloadUrl, destFile)
        }
    }

    private suspend fun downloadToFile(downloadUrl: String, destFile: File) = withContext(Dispatchers.IO) {
        try {
            // execute blocks the calling thread, which is why this runs under Dispatchers.IO.
            val response = client.newCall(buildRequest(downloadUrl)).execute()
            if (!response.isSuccessful) {
                response.close()
                return@withContext false
            }
            response.body?.let { body ->
                val stream = body.byteStream()
                val fos = FileOutputStream(destFile)
                // use closes the body stream after the copy; the file stream is flushed and closed
                // separately.
                stream.use { input -> input.copyTo(fos) }
                fos.flush()
                fos.closeQuietly()
                true
            } ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }
}
