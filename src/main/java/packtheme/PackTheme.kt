package packtheme

import android.graphics.drawable.Drawable
import com.bralerix.application.AppInstance
import theme.KeyboardItem
import app.localtheme.LocalTheme
import android.graphics.drawable.BitmapDrawable
import theme.BitmapDecoder
import theme.ColorDecoder
import java.io.File

/**
 * A keyboard theme that came as a downloaded pack; its key is the pack's package name, and its
 * files are in [dir].
 */
class PackTheme(packageName: String, val dir: File) : KeyboardItem(packageName, packageName, null), LocalTheme {

    override fun getType(): Int = TYPE_PACK

    private val bitmapDecoder by lazy { BitmapDecoder(dir.path) }

    private val colorDecoder by lazy { ColorDecoder(dir.path) }

    /** The pack's colors.xml names the color; [defaultColor] when it does not. */
    override fun getColor(name: String, defaultColor: Int): Int =
        colorDecoder.getColor(name).takeIf { it != 0 } ?: defaultColor

    override fun getDrawable(name: String): Drawable? {
        val bitmap = bitmapDecoder.getBitmap(name) ?: return null
        return BitmapDrawable(AppInstance.getInstance().context.resources, bitmap)
    }
}
