package content

import android.content.Context
import android.graphics.Color
import android.view.View
import com.kk.wallpaper.pack.WallpaperContent
import com.kk.wallpaper.pack.view.GravityBackgroundView
import com.kk.wallpaper.pack.view.ImageBackgroundView
import com.kk.wallpaper.pack.view.ParallaxBackgroundView
import com.kk.wallpaper.pack.view.VideoBackgroundView

/**
 * Picks the view for a wallpaper's content (video, then gravity elements, then parallax layers,
 * then a picture; a plain colour when there is none of them) and hands it the content. A current
 * view of the right kind is reused.
 */
object ContentViewFactory {

    fun createView(content: WallpaperContent, context: Context, current: View?, scale: Float): View {
        val view: View = when {
            content.videoUri != null -> (current as? VideoBackgroundView ?: VideoBackgroundView(context))
                .also { it.setData(content.videoUri) }
            content.boxElements != null -> (current as? GravityBackgroundView ?: GravityBackgroundView(context))
                .also { it.setData(content.boxElements) }
            content.parallax != null -> (current as? ParallaxBackgroundView ?: ParallaxBackgroundView(context))
                .also { it.setData(content.parallax) }
            content.imageUri != null -> (current as? ImageBackgroundView ?: ImageBackgroundView(context))
                .also { it.setData(content.imageUri) }
            else -> View(context).also { it.setBackgroundColor(content.bgColor ?: Color.BLACK) }
        }
        view.scaleX = scale
        view.scaleY = scale
        return view
    }
}
