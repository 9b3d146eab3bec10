package widget.util

/**
 * A key-value store of the widget module's settings. Reads give the default when the key is
 * absent; writes and removals tell whether they were stored.
 */
interface PreferenceStore {
    fun getBoolean(key: String?, defValue: Boolean): Boolean

    fun getInt(key: String?, defValue: Int): Int

    fun getLong(key: String?, defValue: Long): Long

    fun putBoolean(key: String?, value: Boolean): Boolean

    fun putInt(key: String?, value: Int): Boolean

    fun putLong(key: String?, value: Long): Boolean

    fun remove(key: String?): Boolean
}
