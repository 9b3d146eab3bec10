package innertheme

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.bralerix.application.AppInstance
import theme.KeyboardItem
import app.localtheme.LocalTheme

/**
 * A theme built into the keyboard; its key is its name, and its background is one of the app's
 * own pictures.
 */
class InnerTheme(name: String, @DrawableRes private val backgroundRes: Int) : KeyboardItem(name, name, null), LocalTheme {

    override fun getType(): Int = TYPE_INNER

    override fun getKeyboardBackground(): Drawable? {
        return AppCompatResources.getDrawable(AppInstance.getInstance().context, backgroundRes)
    }
}
