/*
 * Keeps an in-memory cache of fetched values per key, shared by sealed subclasses that each supply
 * fetchData. getAndUpdate returns a cached value at once while a background coroutine refetches it
 * and overwrites the entry on the main thread. On a miss it fetches on the IO dispatcher and
 * stores the result before returning.
 */
package com.bralerix.app.data.model.cache

import android.util.Log
import widget.util.DefaultCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import config.AppConfig

sealed class ModelCacheManager<K, T> {
    /**
     * ConcurrentHashMap rejects null keys and values, so a null fetch result cannot be stored.
     */
    private val dataCache = ConcurrentHashMap<K, T>()

    abstract suspend fun fetchData(requestKey: K): T

    // Returns the cached value right away and refreshes it in the background;
    // without a cached value the data is fetched and stored first.
    suspend fun getAndUpdate(cacheKey: K): T {
        val data = dataCache[cacheKey]
        if (null != data) {
            DefaultCoroutineScope.launch {
                val refreshData = fetchData(cacheKey)
                withContext(Dispatchers.Main) {
                    dataCache[cacheKey] = refreshData
                    if (AppConfig.DEV) Log.d(TAG, "getAndUpdate: updated background=${refreshData}")
                }
            }
            if (AppConfig.DEV) Log.d(TAG, "getAndUpdate: get cached data=$data")
            return data
        }

        // Two concurrent misses for one key both fetch, and the later store wins.
        val newData = withContext(Dispatchers.IO) {
            fetchData(cacheKey)
        }
        dataCache[cacheKey] = newData
        if (AppConfig.DEV) Log.d(TAG, "getAndUpdate: initial fetch=$newData")
        return newData
    }

    companion object {
        private const val TAG = "ModelCacheManager"
    }
}
