package analytics

import config.RemoteConfig

/** Whether the emoticon tab's red dot is hidden for this user by the remote config. */
object RedDotState {
    @JvmStatic
    fun isHidden(): Boolean = RemoteConfig.getInstance().getInt("keyboard_emoticon_reddot_hidden", 0) == 1
}
