package themecore

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners of ThemeManager's theme changes. Each is told on the thread that made the change.
 */
class ThemeListeners {

    fun interface ThemeChangeListener {
        /** The themes on the device were read again; lists of them should be read anew. */
        fun onThemeChange()
    }

    private val listeners = CopyOnWriteArrayList<ThemeChangeListener>()

    fun add(listener: ThemeChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun remove(listener: ThemeChangeListener) {
        listeners.remove(listener)
    }

    fun notifyThemeChange() {
        listeners.forEach { it.onThemeChange() }
    }
}
