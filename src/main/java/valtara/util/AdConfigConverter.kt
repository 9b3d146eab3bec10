/*
 * Converts a parsed AdConfig into a list of AdCache instances. Each position's nested AdId lists
 * become groups of AdUnit. These groups are wrapped in a StrategyAdCache whose load strategy,
 * count and flags come from the position. Shares then append DelegatingAdCache aliases of built
 * positions, and chains append ChainedAdCache entries spanning several positions. Invalid entries
 * are logged through AdLogger and dropped rather than failing the whole build.
 */
package valtara.util

import ad.config.isSupportedFormat
import ad.mediation.AdCache
import ad.mediation.ChainedAdCache
import ad.mediation.DelegatingAdCache
import ad.mediation.StrategyAdCache
import strategy.ParallelLoadStrategy
import strategy.SequentialLoadStrategy
import strategy.TimeoutLoadStrategy
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdId
import com.kk.valtara.config.AdPosition
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.BannerExtra

/**
 * Returns null for a position with a blank oid or no usable unit groups. Invalid units are dropped
 * first, then empty groups.
 */
private fun AdPosition.buildPosition(): AdCache? {
    val format = format
    val bannerExtra = bannerExtra
    val adStyle = style ?: 101
    return ads
        ?.mapNotNull { units ->
            units?.mapNotNull { ad ->
                ad?.buildAdUnit(
                    adStyle = adStyle,
                    fallbackFormat = format,
                    bannerExtra = bannerExtra
                )
            }
        }?.filter { it.isNotEmpty() }
        ?.takeIf {
            !oid.isNullOrBlank() && it.isNotEmpty() && it.all { ads -> ads.isNotEmpty() }
        }?.let { ads ->
            val adStrategyList = ads.map { it.sortedByDescending(AdUnit::priority) }
            // Timeout loading needs a positive timeout. loadStrategy 2 with timeout 0 falls back
            // to sequential.
            val loadStrategy = when {
                loadStrategy == 2 && timeout != null && timeout > 0 -> {
                    TimeoutLoadStrategy(timeout)
                }

                loadStrategy == 1 -> {
                    ParallelLoadStrategy
                }

                else -> {
                    SequentialLoadStrategy
                }
            }
            // A null or non-positive count becomes 1, e.g. 0 gives 1 and 3 stays 3.
            val maxCurrentAdCount = (count ?: 1).coerceAtLeast(1)
            // The first unit of the first group decides fullscreen for the whole position.
            val isFullScreen = isSupportedFormat(adStrategyList.first().first().format)
            StrategyAdCache(
                oid, adStrategyList, refill == 1, maxCurrentAdCount, loadStrategy,
                isFullScreen, scatterLoading == 1
            )
        } ?: run {
        // Reached when ads is null or the takeIf check fails.
        AdLogger.error { "$this config error, skipped" }
        null
    }
}

/**
 * A null or empty adPositions yields an empty list, and null entries are skipped.
 */
fun AdConfig.buildPositions(): List<AdCache> {
    return adPositions
        ?.takeIf {
            it.isNotEmpty()
        }?.mapNotNull {
            it?.buildPosition()
        }?.toMutableList()?.apply {
            // Each share adds an alias key over the first built position whose oid matches the
            // value.
            adShares?.forEach { (key, value) ->
                firstOrNull { it.oid == value }?.let {
                    add(DelegatingAdCache(key, it, it.isFullscreen()))
                }
            }
            // Unknown oids are dropped from a chain, e.g. [a, missing, b] keeps a and b. The
            // remaining positions must all agree on fullscreen.
            adChains?.forEach { (key, value) ->
                val list = value.mapNotNull { oid ->
                    find { it.oid == oid }
                }
                if (list.isEmpty()) {
                    AdLogger.error { "$key config error: $value not available, skipped" }
                } else {
                    val isFullScreen = list.first().isFullscreen()
                    if (list.all { it.isFullscreen() == isFullScreen }) {
                        add(ChainedAdCache(key, list.map { it.oid }, isFullScreen))
                    } else {
                        AdLogger.error { "$key config error: $value should ALL be fullscreen（or opposite）format, skipped" }
                    }
                }
            }
        } ?: emptyList()
}

/**
 * A unit needs source, value and priority, plus a format of its own or the position's format. Its
 * own format wins when both are present.
 */
private fun AdId.buildAdUnit(adStyle: Int, fallbackFormat: Int?, bannerExtra: BannerExtra?) =
    takeIf {
        !source.isNullOrBlank() && (format != null || fallbackFormat != null) &&
                priority != null && !value.isNullOrBlank()
    }?.let {
        // A blank or null scenarioId becomes an empty string.
        val (format, scenarioId) = let { (format ?: fallbackFormat!!) to (scenarioId.takeUnless { it.isNullOrBlank() } ?: "") }
        val bannerExtra = bannerExtra ?: BannerExtra.createDefault()
        AdUnit(
            source!!,
            format,
            priority!!,
            value!!,
            refill == 1,
            adStyle,
            bannerExtra,
            scenarioId
        )
    }
