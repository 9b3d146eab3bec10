package likes

import android.content.Context
import com.bralerix.application.AppInstance

/**
 * The keys of the themes the user liked, kept in the app's preferences; changes are written out
 * by [flush].
 */
class LikeManager private constructor() {
    private val liked: MutableSet<String> by lazy { HashSet(prefs().getStringSet(KEY_LIKED, emptySet()).orEmpty()) }

    private fun prefs() = AppInstance.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Synchronized
    fun isLiked(key: String?): Boolean = key != null && key in liked

    /** Writes the liked keys out. */
    @Synchronized
    fun flush() {
        prefs().edit().putStringSet(KEY_LIKED, HashSet(liked)).apply()
    }

    companion object {
        private const val PREFS = "theme_likes"
        private const val KEY_LIKED = "liked_keys"
        private val instance = LikeManager()

        @JvmStatic
        fun getInstance(): LikeManager = instance
    }
}
