/*
 * An eagerly created singleton. getDownloadedPackages copies PackManager's package names into a
 * new mutable list on every call.
 */
package zj

import pack.PackManager

/** The theme packs downloaded inside the app. */
class PackThemeManager private constructor() {
    fun getDownloadedPackages(): MutableList<String?> = PackManager.getInstance().getPackageNames().toMutableList()

    companion object {
        private val instance = PackThemeManager()

        @JvmStatic
        fun getInstance(): PackThemeManager = instance
    }
}
