package reddot

import util.PrefUtils

/**
 * The red dots on the keyboard's tabs. A dot's state is 1 while it shows (so a new tab starts
 * with its dot) and 2 once its tab was opened.
 */
object RedDotManager {

    enum class RedDotType {
        RD_KB_GIF,
        RD_KB_EMOTION,
        RD_KB_DIY_TEXT_ART,
    }

    @JvmStatic
    fun getState(type: RedDotType): Int = PrefUtils.getInt(null, key(type), 1)

    @JvmStatic
    fun updateState(type: RedDotType, state: Int) {
        PrefUtils.putInt(null, key(type), state)
    }

    private fun key(type: RedDotType) = "red_dot_state_${type.name}"
}
