/*
 * Lazily fetches the default MMKV instance under a lock and returns null if MMKV throws; a failed
 * attempt is retried on the next call.
 */
package widget.util

import com.tencent.mmkv.MMKV

object MmkvHolder {

    private var mmkv: MMKV? = null

    @JvmStatic
    @Synchronized
    fun getMmkv(): MMKV? {
        return try {
            if (mmkv == null) {
                mmkv = MMKV.defaultMMKV()
            }
            mmkv
        } catch (e: Throwable) {
            null
        }
    }
}
