package strategy

import com.kk.valtara.config.AdUnit

/**
 * One unit at a time, but a unit that has not answered within [timeout] ms no longer holds up the
 * next one: that one is asked for too, and the first ad to arrive ends the load.
 */
class TimeoutLoadStrategy(private val timeout: Long) : LoadStrategy {
    override fun firstUnits(group: List<AdUnit>): List<AdUnit> = group.take(1)

    override val timeoutMillis: Long
        get() = timeout
}
