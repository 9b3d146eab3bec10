package com.bralerix.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.security.ZipExtractor
import download.DownloadTaskManager
import network.HttpClientProvider
import okhttp3.Request
import pack.PackManager
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads a keyboard theme pack (a zip) and unpacks it into the pack's folder, telling the app
 * through local broadcasts: the progress (extras "url", "progress" 0..100) while it runs, then the
 * status (extras "url", "status" 1 finished or 3 failed, "show_tip" whether a failure is to be
 * shown to the user).
 */
class PackThemeDownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val task = DownloadTaskManager.getInstance().getTask(intent?.getStringExtra(EXTRA_URL))
        if (intent == null || task == null) {
            stopSelfResult(startId)
            return START_NOT_STICKY
        }
        val showTip = !intent.getBooleanExtra(EXTRA_INTERNAL, false)
        executor.execute {
            val ok = download(task)
            DownloadTaskManager.getInstance().removeTask(task.url)
            sendStatus(task.url, if (ok) STATUS_FINISHED else STATUS_FAILED, showTip)
            stopSelfResult(startId)
        }
        return START_NOT_STICKY
    }

    private fun download(task: DownloadTaskManager.DownloadTask): Boolean {
        val zip = File(cacheDir, "pack_${task.packageName}.zip")
        return try {
            HttpClientProvider.okHttpClient().newCall(Request.Builder().url(task.url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                val total = body.contentLength()
                body.byteStream().use { input ->
                    zip.outputStream().use { output ->
                        val buffer = ByteArray(8 * 1024)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            if (total > 0) sendProgress(task, (done * 100 / total).toInt())
                        }
                    }
                }
            }
            val dir = PackManager.getInstance().packDir(task.packageName)
            dir.deleteRecursively()
            dir.mkdirs()
            ZipExtractor.unzipFile(zip, dir.absolutePath)
            sendProgress(task, 100)
            true
        } catch (e: Exception) {
            PackManager.getInstance().packDir(task.packageName).deleteRecursively()
            false
        } finally {
            zip.delete()
        }
    }

    /** Sends only when the percentage moved, so a large zip does not flood the app. */
    private fun sendProgress(task: DownloadTaskManager.DownloadTask, progress: Int) {
        if (progress == task.progress) return
        task.progress = progress
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(ACTION_PROGRESS).putExtra(EXTRA_URL, task.url).putExtra("progress", progress)
        )
    }

    private fun sendStatus(url: String, status: Int, showTip: Boolean) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(ACTION_STATUS).putExtra(EXTRA_URL, url).putExtra("status", status).putExtra("show_tip", showTip)
        )
    }

    companion object {
        const val ACTION_STATUS = "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED"
        const val ACTION_PROGRESS = "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED"
        const val STATUS_FINISHED = 1
        const val STATUS_FAILED = 3
        private const val EXTRA_URL = "url"
        private const val EXTRA_INTERNAL = "internal_download"

        /** One download runs at a time; later ones wait their turn. */
        private val executor = Executors.newSingleThreadExecutor()

        /**
         * Starts downloading the theme's zip from [url] into the pack [packageName]. An internal
         * download fails silently. Asking again while the same URL is downloading does nothing.
         */
        @JvmStatic
        fun startDownload(context: Context, themeName: String, url: String, packageName: String, isInternalDownload: Boolean) {
            val task = DownloadTaskManager.DownloadTask(url, packageName, themeName)
            if (!DownloadTaskManager.getInstance().addTask(task)) return
            context.startService(
                Intent(context, PackThemeDownloadService::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_INTERNAL, isInternalDownload)
            )
        }
    }
}
