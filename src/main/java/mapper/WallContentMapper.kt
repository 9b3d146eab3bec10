package mapper

import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.ui.wallpaper.module.Wallpaper

/** A wallpaper of the wallpaper lists as the content that is unlocked, stored and set. */
object WallContentMapper {
    fun toWallContent(wallpaper: Wallpaper): WallContent {
        val content = wallpaper.content
        return WallContent(
            key = wallpaper.key,
            title = wallpaper.title,
            imageUrl = content.imageUrl,
            videoUrl = content.videoUrl,
            gravityImage = content.gravityImage,
            parallax = content.parallax,
        )
    }
}
