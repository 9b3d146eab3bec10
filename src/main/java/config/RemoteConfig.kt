package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's remote settings, read by key from Firebase Remote Config. A key that has no remote
 * value gives the default that the caller passes.
 */
class RemoteConfig private constructor() {
    interface Listener {
        /** A fetch ended and its values are active. */
        fun onComplete()

        /** Values changed after they were first read. */
        fun onUpdate()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    private val remote: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String =
        remote.getString(key).ifEmpty { defaultValue }

    fun getInt(key: String, defaultValue: Int): Int =
        remote.getString(key).trim().toIntOrNull() ?: defaultValue

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** Fetches and activates the remote values, then tells each listener. */
    fun fetch() {
        remote.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) listeners.forEach { it.onComplete() }
        }
    }

    fun release() {
        listeners.clear()
    }

    companion object {
        private val instance = RemoteConfig()

        @JvmStatic
        fun getInstance(): RemoteConfig = instance
    }
}
