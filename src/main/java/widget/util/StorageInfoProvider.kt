package widget.util

import android.content.Context
import android.os.Environment
import android.os.StatFs

/**
 * Size of the device's internal storage, for the status widget's storage row.
 */
object StorageInfoProvider {

    /** Total and free bytes of the data partition, as floats so that shares can be computed. */
    class StorageInfo(private val totalBytes: Float, private val freeBytes: Float) {
        fun total(): Float = totalBytes

        fun free(): Float = freeBytes
    }

    fun getStorageInfo(context: Context): StorageInfo {
        val stat = StatFs(Environment.getDataDirectory().path)
        return StorageInfo(stat.totalBytes.toFloat(), stat.availableBytes.toFloat())
    }
}
