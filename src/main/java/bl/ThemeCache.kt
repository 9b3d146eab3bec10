package bl

import com.kika.kikaguide.moduleBussiness.theme.model.Theme

/** The store records of the themes downloaded in this run, by package name. */
class ThemeCache private constructor() {
    private val themes = LinkedHashMap<String, Theme>()

    @Synchronized
    fun addTheme(theme: Theme?) {
        val pkg = theme?.pkg_name ?: return
        themes[pkg] = theme
    }

    companion object {
        private val instance = ThemeCache()

        @JvmStatic
        fun getInstance(): ThemeCache = instance
    }
}
