package app.random.base

import java.util.Random

/**
 * A Kotlin [kotlin.random.Random] over a platform [Random]: every value comes from [asRandom];
 * nextInt(from, until) goes through [nextInt2].
 */
abstract class AbstractRandom : kotlin.random.Random() {

    abstract fun asRandom(): Random

    abstract fun nextInt2(from: Int, until: Int): Int

    override fun nextBits(bitCount: Int): Int =
        asRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(from: Int, until: Int): Int = nextInt2(from, until)
}
