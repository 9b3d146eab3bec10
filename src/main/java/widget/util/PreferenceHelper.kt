/*
 * A static facade over a single MmkvPreferences store; @JvmStatic lets Java call these as static
 * methods. It also holds one shared Gson instance.
 */
package widget.util

import com.google.gson.Gson

object PreferenceHelper {

    /**
     * Only this line names the implementation; every method goes through the PreferenceStore
     * interface.
     */
    private val store: PreferenceStore = MmkvPreferences()
    /**
     * Created once with default settings; getGson exposes it outside the module.
     */
    internal val gson = Gson()

    @JvmStatic
    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return store.getBoolean(key, defValue)
    }

    @JvmStatic
    fun getInt(key: String?, defValue: Int): Int {
        return store.getInt(key, defValue)
    }

    @JvmStatic
    fun getLong(key: String?, defValue: Long): Long {
        return store.getLong(key, defValue)
    }

    @JvmStatic
    fun putBoolean(key: String?, value: Boolean): Boolean {
        return store.putBoolean(key, value)
    }

    @JvmStatic
    fun putInt(key: String?, value: Int): Boolean {
        return store.putInt(key, value)
    }

    @JvmStatic
    fun putLong(key: String?, value: Long): Boolean {
        return store.putLong(key, value)
    }

    @JvmStatic
    fun remove(key: String?): Boolean {
        return store.remove(key)
    }

    fun getGson() = gson

}
