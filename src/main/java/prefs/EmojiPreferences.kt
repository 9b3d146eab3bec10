package prefs

import com.bralerix.application.AppInstance
import util.PrefUtils

/**
 * The keyboard's emoji settings, handed out by [service.ServiceLocator] under
 * [service.ServiceId.SERVICE_EMOJI].
 */
class EmojiPreferences {

    /** Turns the keyboard's emoji on or off. */
    fun setEmojiEnabled(enabled: Boolean) {
        PrefUtils.putBoolean(AppInstance.getInstance().context, "pref_emoji_enabled", enabled)
    }

    /** The number of emoji in a row of the keyboard's emoji grid. */
    fun getColumnCount(): Int = 8
}
