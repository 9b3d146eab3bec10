package com.bralerix.app.ui.ins.highlight

/**
 * Bio contents unlocked while the app runs, by content key.
 */
object BritenixApi {
    private val unlockedKeys = HashSet<String>()

    fun markUnlocked(contentKey: String) {
        unlockedKeys.add(contentKey)
    }
}
