package strategy

import com.kk.valtara.config.AdUnit

/**
 * How a placement loads one group of its ad units (highest priority first): which units it asks
 * for when the group starts, which one it asks for next, and how long it waits on a request
 * before asking for the next one too.
 */
interface LoadStrategy {
    fun firstUnits(group: List<AdUnit>): List<AdUnit>

    /**
     * The unit to ask for once [unit] has failed (or waited past the timeout); null when none.
     */
    fun nextUnit(group: List<AdUnit>, unit: AdUnit): AdUnit? = group.getOrNull(group.indexOf(unit) + 1)

    /**
     * Null waits for each request to end.
     */
    val timeoutMillis: Long? get() = null
}
