package store

import java.util.concurrent.ConcurrentHashMap

/**
 * Objects handed from one screen to the next within this process, by key. Unlike intent extras
 * they are not parcelled, so any object passes as it is. A null value removes the key.
 */
object KeyValueStore {
    private val values = ConcurrentHashMap<String, Any>()

    fun put(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    /** The value under [key], or null when there is none (or it is of another type). */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = values[key] as? T
}
