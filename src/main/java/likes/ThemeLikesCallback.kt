package likes

import com.bralerix.theme.like.ThemeLike

/** Hears the liked themes once [LikeManager.loadThemeLikes] has read them. */
fun interface ThemeLikesCallback {
    fun onThemeLikesLoaded(themeLikes: MutableList<ThemeLike>)
}
