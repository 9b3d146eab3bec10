package color

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.IntRange

object ColorUtil {

    /** [color] with its alpha replaced by [alpha] (0 transparent, 255 opaque). */
    @ColorInt
    fun withAlpha(@IntRange(from = 0, to = 255) alpha: Int, @ColorInt color: Int): Int =
        Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
}
