package ad.config

/**
 * By default logging is on and entries use the tag "ValtaRa".
 */
data class DevConfig(
    val enableLog: Boolean = true,
    val logTag: String = "ValtaRa"
)
