package emoticon

import config.RemoteConfig
import util.PrefUtils

/**
 * The emoticon tab's switches (on until turned off) and whether the remote emoticon set is newer
 * than the one the user last saw.
 */
object EmoticonFlags {
    private const val KEY_SEEN_VERSION = "emoticon_version_seen"

    @JvmStatic
    fun isEnabled(flag: String): Boolean = PrefUtils.getBoolean(null, flag, true)

    @JvmStatic
    fun setEnabled(flag: String, enabled: Boolean) {
        PrefUtils.putBoolean(null, flag, enabled)
    }

    @JvmStatic
    fun hasNewEmoticons(): Boolean = remoteVersion() > PrefUtils.getInt(null, KEY_SEEN_VERSION, 0)

    /** The remote emoticon set counts as seen from now on. */
    @JvmStatic
    fun markSeen() {
        PrefUtils.putInt(null, KEY_SEEN_VERSION, remoteVersion())
    }

    private fun remoteVersion() = RemoteConfig.getInstance().getInt("emoticon_version", 0)
}
