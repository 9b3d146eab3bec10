package service

import app.keyboard.prefs.KeyboardPreferences
import prefs.EmojiPreferences
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out the keyboard's shared services by [ServiceId], each made and set up once on first
 * request: [ServiceId.SERVICE_SETTING] is the keyboard settings ([KeyboardPreferences]),
 * [ServiceId.SERVICE_EMOJI] the emoji settings ([EmojiPreferences]).
 */
object ServiceLocator {
    private val services = ConcurrentHashMap<String, Any>()

    private fun create(id: String): Any = when (id) {
        ServiceId.SERVICE_SETTING -> KeyboardPreferences().also { it.initialize() }
        ServiceId.SERVICE_EMOJI -> EmojiPreferences()
        else -> throw IllegalArgumentException("no service $id")
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(id: String): T = services.getOrPut(id) { create(id) } as T
}
