/*
 * Supplies category info for each BritenixType through the shared model cache, so this fetch runs
 * only on a cache miss or a background refresh.
 */
package com.bralerix.app.data.model.cache

import app.data.source.BritenixRepository
import britenix.CategoryInfo
import britenix.BritenixType

object BritenixCachedManager : ModelCacheManager<BritenixType, CategoryInfo>() {
    override suspend fun fetchData(requestKey: BritenixType): CategoryInfo {
        // The when is used as an expression, so it must cover every enum value, and adding a type
        // fails to compile until it gets a key here.
        val keyType = when (requestKey) {
            BritenixType.BRITENIX -> "britenix"
            BritenixType.TEXT_ART -> "talletor"
            BritenixType.QUOTE -> "quote"
        }
        // Britenix is built locally without a network call, while the other types are fetched
        // online.
        return if (requestKey == BritenixType.BRITENIX) {
            CategoryInfo(requestKey, keyType, "britenix_v2")
        } else {
            BritenixRepository.getOnlineBritenixCategory(requestKey, keyType)
        }
    }
}
