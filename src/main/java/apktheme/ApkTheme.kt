package apktheme

import android.graphics.drawable.Drawable
import com.bralerix.application.AppInstance
import theme.KeyboardItem

/**
 * A keyboard theme installed as an app of its own; its key is that app's package name.
 */
class ApkTheme(packageName: String, name: String) : KeyboardItem(packageName, name, null) {

    override fun getType(): Int = TYPE_APK

    private val manager by lazy { ApkManager(AppInstance.getInstance().context, packageName) }

    fun getApkManager(): ApkManager = manager

    override fun getDrawable(name: String): Drawable? = manager.getDrawable(name)
}
