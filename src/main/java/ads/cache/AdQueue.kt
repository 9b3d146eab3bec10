/*
 * Holds loaded ads in one list and drops any older than the freshness limit before each count,
 * size check or poll. Callers add ads one at a time or as a batch placed at the front. They can
 * query counts by unit id, source or minimum priority, and take the next ad with poll, which sorts
 * by priority first. The all property hands out a copy, and destroyAll releases destroyable ads
 * and empties the list.
 */
package ads.cache

import valtara.util.AdLogger
import java.util.LinkedList

class AdQueue {
    private val ads = LinkedList<CachedAd>()

    private fun countByUnitId(unitId: String): Int {
        removeExpired()
        return ads.count { it.adUnit.value == unitId }
    }

    private fun countBySource(source: String): Int {
        removeExpired()
        return ads.count { it.adUnit.source == source }
    }

    private fun sortByPriority() {
        if (ads.size > 1) {
            ads.sortWith(PriorityComparator())
        }
    }

    fun add(ad: CachedAd) {
        ads.add(ad)
    }

    fun addAll(list: List<CachedAd>) {
        try {
            if (list.isNotEmpty()) {
                val beforeSize = ads.size
                // Ads are compared by equals, so re-adding an instance that is already queued
                // leaves a single copy, while other ads with the same unit id stay.
                ads.removeAll(list.toSet())// 不移除其他同 unitId 的广告，这样会导致 list 太大？
                val afterSize = ads.size
                ads.addAll(0, list) // 添加至最前，不用排序了
                val endSize = ads.size
                AdLogger.info {
                    "AdCache: addList beforeSize $beforeSize " +
                            ", afterSize = $afterSize , endSize $endSize , list.size : ${list.size}"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     *  复制一份，防止外部加非法广告，影响广告缓存
     */
    val all: List<CachedAd>
        get() =// 复制一份，防止外部加非法广告，影响广告缓存
            if (hasAds())
                ArrayList(ads) else emptyList()

    fun destroyAll() {
        ads.forEach {
            if (it is Destroyable) it.destroy()
        }
        ads.clear()
    }


    // 获取大于等于指定优先级的广告的数量
    fun countWithPriorityAtLeast(priority: Int): Int {
        removeExpired()
        return ads.count { it.adUnit.priority >= priority }
    }

    fun size(): Int {
        removeExpired()
        return ads.size
    }

    fun hasSource(source: String) = countBySource(source) > 0

    fun hasUnitId(unitId: String) = countByUnitId(unitId) > 0

    fun poll(): CachedAd? {
        removeExpired()
        // The sort is stable, so among ads of equal priority the earliest-queued comes out first;
        // for example a batch added by addAll at priority 2 is polled before an older ad added by
        // add at priority 2.
        sortByPriority()
        return ads.poll()
    }

    private fun removeExpired() {
        ads.removeAll { !it.isFresh() }
    }

    fun hasAds(): Boolean {
        return size() > 0
    }

    // Higher priority first
    private class PriorityComparator : Comparator<CachedAd> {
        override fun compare(a: CachedAd, b: CachedAd): Int {
            return b.adUnit.priority.compareTo(a.adUnit.priority)
        }
    }


}
