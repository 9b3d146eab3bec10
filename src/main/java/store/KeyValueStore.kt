package store

import com.bralerix.app.track.TrackSpec
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands objects from one screen to the next within the process (values too big or too live for an
 * intent extra, such as bitmaps). Nothing is written to disk: the values are gone with the process.
 */
object KeyValueStore {
    private const val KEY_TRACK_SPEC = "key_track_spec"

    private val values = ConcurrentHashMap<String, Any>()

    /** Stores the value under the key, replacing what was there; a null value removes the key. */
    fun put(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    /**
     * The value stored under the key, or [default] when there is none.
     * With [remove] the value is taken out, so a second read finds nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T? = null, remove: Boolean = true): T? {
        val value = if (remove) values.remove(key) else values[key]
        return (value as? T) ?: default
    }

    /**
     * The list stored under the key, or an empty one; the list stays stored. [multiProcess] asks for
     * a value the keyboard's process shares with the app's: both run in this one process, so every
     * read sees the same store.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getList(key: String, multiProcess: Boolean): List<T> = values[key] as? List<T> ?: emptyList()

    /** The string stored under the key, or null; the string stays stored. See [getList]. */
    fun getString(key: String, multiProcess: Boolean): String? = values[key] as? String

    fun putTrackSpec(trackSpec: TrackSpec) {
        put(KEY_TRACK_SPEC, trackSpec)
    }

    /** The track spec last stored, or an empty one. */
    fun getTrackSpec(): TrackSpec = get<TrackSpec>(KEY_TRACK_SPEC, null, false) ?: TrackSpec()
}
