package strategy

import com.kk.valtara.config.AdUnit

/**
 * Every unit of the group at once; the group has failed when all of them have.
 */
object ParallelLoadStrategy : LoadStrategy {
    override fun firstUnits(group: List<AdUnit>): List<AdUnit> = group

    override fun nextUnit(group: List<AdUnit>, unit: AdUnit): AdUnit? = null
}
