package ranges

import kotlin.random.Random

/**
 * An inclusive range of ints: IntRange2(1, 100) holds 1 and 100.
 */
typealias IntRange2 = IntRange

object RangeUtil {
    /**
     * A value of [range], both ends included, drawn from [random].
     */
    fun random(range: IntRange2, random: Random): Int = range.random(random)

    /**
     * [value], or [max] when value is larger.
     */
    fun limit(value: Int, max: Int): Int = value.coerceAtMost(max)

    /**
     * [value], or [min] when value is smaller.
     */
    fun atLeast(value: Int, min: Int): Int = value.coerceAtLeast(min)
}
