package store

import java.util.concurrent.ConcurrentHashMap

/**
 * Extras too large for an intent (lists of items), kept in this process under a key for the
 * screen that is about to start. A value expires once it has been read: a later read gets it only
 * when it asks to ignore expiry. A null value removes the key.
 */
object IntentExtraStore {
    private val values = ConcurrentHashMap<String, Any>()
    private val expired: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun put(key: String, value: Any?) {
        expired.remove(key)
        if (value == null) values.remove(key) else values[key] = value
    }

    fun get(key: String, ignoreExpired: Boolean = false): Any? {
        val value = values[key] ?: return null
        // add() is false when the key had already been read, i.e. the value has expired.
        return if (expired.add(key) || ignoreExpired) value else null
    }

    /** The list under [key] (empty when there is none), taken out of the store when [remove]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getList(key: String, remove: Boolean = false): List<T> {
        val value = (if (remove) values.remove(key) else values[key]) as? List<T>
        if (remove) expired.remove(key)
        return value.orEmpty()
    }
}
