/*
 * A PreferenceStore backed by MMKV: reads return the default value, and writes return false, when
 * no instance is available or MMKV throws. remove reports true whenever no Throwable occurs, even
 * when there is no instance.
 */
package widget.util

import com.tencent.mmkv.MMKV

class MmkvPreferences : PreferenceStore {

    /**
     * Never assigned in this class, so getMmkv always falls back to the shared MmkvHolder
     * instance.
     */
    private var mmkv: MMKV? = null

    fun getMmkv(): MMKV? {
        return mmkv ?: MmkvHolder.getMmkv()
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return try {
            // The elvis covers a missing instance and the catch covers MMKV failures, so callers
            // always get a value.
            getMmkv()?.decodeBool(key, defValue) ?: defValue
        } catch (e: Throwable) {
            defValue
        }
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return try {
            getMmkv()?.decodeInt(key, defValue) ?: defValue
        } catch (e: Throwable) {
            defValue
        }
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return try {
            getMmkv()?.decodeLong(key, defValue) ?: defValue
        } catch (e: Throwable) {
            defValue
        }
    }

    override fun putBoolean(key: String?, value: Boolean): Boolean {
        return try {
            // This returns encode's own boolean result, or false when there is no store.
            getMmkv()?.encode(key, value) ?: false
        } catch (e: Throwable) {
            false
        }
    }

    override fun putInt(key: String?, value: Int): Boolean {
        return try {
            getMmkv()?.encode(key, value) ?: false
        } catch (e: Throwable) {
            false
        }
    }

    override fun putLong(key: String?, value: Long): Boolean {
        return try {
            getMmkv()?.encode(key, value) ?: false
        } catch (e: Throwable) {
            false
        }
    }

    override fun remove(key: String?): Boolean {
        return try {
            getMmkv()?.removeValueForKey(key)
            return true
        } catch (e: Throwable) {
            return false
        }
    }
}
