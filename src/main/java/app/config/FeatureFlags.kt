package app.config

import config.RemoteConfig

/**
 * Switches turned on from remote config: a switch is on when its value is "1", and off while the
 * value is missing.
 */
object FeatureFlags {
    /** Lets ads show once a pending consent has been settled (ConsentManager.canShowAds). */
    private const val CONSENT_ADS = "gdpr_ad_switch"

    fun isEnabled(key: String): Boolean = RemoteConfig.getInstance().getString(key, "0") == "1"

    fun isEnabled(): Boolean = isEnabled(CONSENT_ADS)
}
