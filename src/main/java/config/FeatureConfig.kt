package config

/**
 * Feature switches from the remote config: a feature is on unless its key is set to 0.
 */
object FeatureConfig {

    fun isEnabled(feature: String): Boolean {
        return RemoteConfig.getInstance().getInt(feature, 1) != 0
    }
}
