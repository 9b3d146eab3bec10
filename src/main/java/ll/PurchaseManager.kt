package ll

import util.PrefUtils
import com.bralerix.application.AppInstance

/**
 * The themes the user has bought one by one (with gems), kept by package name. Nothing is owned
 * until a purchase is recorded.
 */
class PurchaseManager private constructor() {
    fun isPurchased(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return PrefUtils.getBoolean(AppInstance.getInstance().context, KEY_PREFIX + packageName, false)
    }

    companion object {
        private const val KEY_PREFIX = "theme_purchased_"
        private val instance = PurchaseManager()

        @JvmStatic
        fun getInstance(): PurchaseManager = instance
    }
}
