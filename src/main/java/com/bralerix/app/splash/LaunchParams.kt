package com.bralerix.app.splash

/**
 * What a start through the splash carries on to the main screen: the launcher type and open type
 * for tracking, the main tab to open ([target], key_target) and the child tab within it ([childTab],
 * key_child_tab; -1 for none).
 */
data class LaunchParams(
    val launcherType: String,
    val openType: String,
) {
    var target: Int = 0
    var childTab: Int = -1
}
