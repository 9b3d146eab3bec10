package download

import java.util.concurrent.ConcurrentHashMap

/**
 * The theme downloads in progress, one per zip URL. A download is listed from the moment it is
 * asked for until it has finished or failed.
 */
class DownloadTaskManager private constructor() {
    private val tasks = ConcurrentHashMap<String, DownloadTask>()

    fun getTask(url: String?): DownloadTask? = url?.let { tasks[it] }

    /** False when a download of the same URL is already listed. */
    fun addTask(task: DownloadTask): Boolean = tasks.putIfAbsent(task.url, task) == null

    fun removeTask(url: String) {
        tasks.remove(url)
    }

    /** One theme zip being fetched for [packageName]; [progress] runs from 0 to 100. */
    class DownloadTask(val url: String, val packageName: String, val themeName: String) {
        @Volatile
        var progress = 0
    }

    companion object {
        private val instance = DownloadTaskManager()

        @JvmStatic
        fun getInstance(): DownloadTaskManager = instance
    }
}
