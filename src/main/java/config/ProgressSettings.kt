package config

/**
 * Whether the unlock sheet shows its unlock progress bar: a remote switch, "1" on and "0" off; the
 * caller's default while it is not set.
 */
object ProgressSettings {
    private const val KEY = "unlock_progress_visible"

    fun isProgressVisible(defaultValue: Boolean): Boolean =
        when (RemoteConfig.getInstance().getString(KEY)) {
            "1" -> true
            "0" -> false
            else -> defaultValue
        }
}
