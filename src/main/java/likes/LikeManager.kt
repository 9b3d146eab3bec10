package likes

import android.content.Context
import com.bralerix.application.AppInstance
import com.bralerix.theme.like.ThemeLike
import com.google.gson.Gson
import java.util.concurrent.Executors

/**
 * The themes the user liked (key, package, VIP flag, when), kept in the app's preferences; changes
 * are written out by [flush].
 */
class LikeManager private constructor() {
    private var likes: MutableList<ThemeLike>? = null
    private var autoLoad = false

    private fun prefs() = AppInstance.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun read(): MutableList<ThemeLike> =
        Gson().fromJson(prefs().getString(KEY_LIKED, null), Array<ThemeLike>::class.java)?.toMutableList() ?: ArrayList()

    private fun likes(): MutableList<ThemeLike> = likes ?: read().also { likes = it }

    @Synchronized
    fun isLiked(key: String?): Boolean = key != null && likes().any { it.id == key }

    /** A copy of the liked themes, in the order they were kept. */
    @Synchronized
    fun getThemeLikes(): MutableList<ThemeLike> = ArrayList(likes())

    @Synchronized
    fun removeThemeLike(id: String?) {
        likes().removeAll { it.id == id }
    }

    /** With auto load on, [loadThemeLikes] reads the stored likes again instead of handing on those in memory. */
    @Synchronized
    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    /** Hands the liked themes to [callback] on the main thread, read off it. */
    fun loadThemeLikes(callback: ThemeLikesCallback) {
        loader.execute {
            val loaded = synchronized(this) {
                if (autoLoad) likes = read()
                ArrayList(likes())
            }
            AppInstance.getInstance().handler.post { callback.onThemeLikesLoaded(loaded) }
        }
    }

    /** Writes the liked themes out. */
    @Synchronized
    fun flush() {
        prefs().edit().putString(KEY_LIKED, Gson().toJson(likes())).apply()
    }

    companion object {
        private const val PREFS = "theme_likes"
        private const val KEY_LIKED = "liked_themes"
        private val instance = LikeManager()
        private val loader = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getInstance(): LikeManager = instance
    }
}
