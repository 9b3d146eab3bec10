package com.bralerix.app.data.model.cache

import com.bralerix.app.data.model.common.Category
import app.data.source.DataSetRemoteDataSource

object ZalleRioCacheManager : ModelCacheManager<String, List<Category>>() {
    private const val fontCacheKey = "zalleRio_fonts"

    /**
     * Ignores the key and always loads the same zalleRio categories, so only one cache entry is
     * used.
     */
    override suspend fun fetchData(requestKey: String): List<Category> {
        return DataSetRemoteDataSource.getCategories("zalleRio", "fonts")
    }

    suspend fun getAndUpdate(): List<Category> {
        return getAndUpdate(fontCacheKey)
    }
}
