package strategy

import com.kk.valtara.config.AdUnit

/**
 * One unit at a time: the next unit is asked for only when the one before it has failed.
 */
object SequentialLoadStrategy : LoadStrategy {
    override fun firstUnits(group: List<AdUnit>): List<AdUnit> = group.take(1)
}
