package feature

import config.RemoteConfig

/**
 * Features that the remote settings turn on or off: a switch is on unless its remote value is
 * "0". The key-press effects of the DIY theme ([DIY_EFFECT]) are the switch asked for by default.
 */
object FeatureSwitch {
    const val DIY_EFFECT = "diy_effect"

    @JvmStatic
    fun isEnabled(key: String = DIY_EFFECT): Boolean {
        return RemoteConfig.getInstance().getString(key, "1") != "0"
    }
}
