package manager

import android.content.pm.PackageManager
import com.bralerix.application.AppInstance
import com.bralerix.model.app.Emoji

/**
 * The emoji styles at hand on this device: one for each installed package, so an emoji whose
 * package is installed can be applied without a trip to the store.
 */
class EmojiCache private constructor() {

    val emojis: List<Emoji>
        get() = AppInstance.getInstance().context.packageManager
            .getInstalledPackages(PackageManager.GET_META_DATA)
            .map { info -> Emoji().apply { pkgName = info.packageName; type = 3 } }

    companion object {
        private val INSTANCE = EmojiCache()

        @JvmStatic
        fun getInstance(): EmojiCache = INSTANCE
    }
}
