package halloween.data.module

/**
 * Whether the keyboard's festival animation is on, and the festival word that starts it.
 */
data class HalloweenConfig(
    val enable: Boolean,
    val festival: String?
)
