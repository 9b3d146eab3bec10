package random

import kotlin.random.Random

/**
 * The random sources of the app.
 */
object DefaultRandom {
    /** The shared default generator. */
    val Default: Random get() = Random.Default
}
