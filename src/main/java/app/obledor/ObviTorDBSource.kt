/*
 * Stores, reads and removes ObviTorContent records through the app database's common DAO. The
 * injected parser converts in both directions: to the stored item form before a write, and back to
 * ObviTorContent after a read. The three writes (insert, update, delete) each convert first, call
 * the DAO, then return a status code. The list read converts every stored row and can optionally
 * reorder the result newest first. One database handle, fetched when the source is built, is
 * shared by all calls.
 */
package app.obledor

import android.util.Log
import config.AppConfig
import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Every operation runs under withContext on Dispatchers.IO and catches any Throwable. Callers get
 * FAILURE (-1), null or an empty list instead of an exception.
 */
class ObviTorDBSource(private val dataParser: TalleTorDataParser) {

    /**
     * Fetched once at construction and reused by every operation below, so AppDbHelper must be
     * able to supply it by the time this source is created.
     */
    private val database: AppDatabase = AppDbHelper.getDatabase()

    suspend fun deleteTalleTor(key: String): Int = withContext(Dispatchers.IO) {
        return@withContext try {
            // Only the key is known here, so the parser builds an item from that key alone, and
            // that item is what the DAO's delete receives.
            val item = dataParser.createEmptyProfile(key)
            database.getAppCommonDao().delete(item)
            if (AppConfig.DEV) {
                Log.i(TAG, "deleteTalleTor: key: $key")
            }
            // SUCCESS only means no exception was thrown; how many rows the DAO affected is not
            // checked.
            SUCCESS
        } catch (e: Throwable) {
            e.printStackTrace()
            FAILURE
        }
    }

    suspend fun insertTalleTor(content: ObviTorContent): Int = withContext(Dispatchers.IO) {
        return@withContext try {
            val item = dataParser.toBritenixItemProfile(content)
            database.getAppCommonDao().insert(item)
            if (AppConfig.DEV) {
                Log.i(TAG, "insertTalleTor: key: ${content.key}")
            }
            SUCCESS
        } catch (e: Throwable) {
            e.printStackTrace()
            FAILURE
        }
    }

    suspend fun queryTalleTor(key: String): ObviTorContent? = withContext(Dispatchers.IO) {
        return@withContext try {
            val item = database.getAppCommonDao().findByContentKey(key)
            // A missing row and a caught exception both yield null, so callers cannot tell the two
            // apart.
            if (item == null) {
                if (AppConfig.DEV) {
                    Log.i(TAG, "queryTalleTor: item is null key: $key")
                }
                null
            } else {
                dataParser.toObviTorContent(item)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    suspend fun queryTalleTorList(sortByCreateTime: Boolean): List<ObviTorContent> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // If toObviTorContent throws for any one row, the whole result becomes an empty
                // list.
                val diyList = database.getAppCommonDao().getAllBySourceType().map {
                    dataParser.toObviTorContent(it)
                }
                // Sorting happens in memory after conversion; with the flag off, the order is
                // whatever the DAO returned.
                val sorted = if (sortByCreateTime) diyList.sortedWith(CreateTimeComparator()) else diyList
                sorted
            } catch (e: Throwable) {
                e.printStackTrace()
                emptyList()
            }
        }

    suspend fun updateTalleTor(content: ObviTorContent): Int = withContext(Dispatchers.IO) {
        return@withContext try {
            val item = dataParser.toBritenixItemProfile(content)
            database.getAppCommonDao().update(item)
            if (AppConfig.DEV) {
                Log.i(TAG, "updateTalleTor: key: ${content.key}")
            }
            SUCCESS
        } catch (e: Throwable) {
            e.printStackTrace()
            FAILURE
        }
    }

    companion object {
        private const val TAG = "TA/ObviTorDBSource"
        /**
         * Status codes returned by the write operations: 1 when the DAO call finished without
         * throwing, -1 otherwise.
         */
        private const val SUCCESS = 1
        private const val FAILURE = -1
    }

    // Newest first
    private class CreateTimeComparator : Comparator<ObviTorContent> {
        override fun compare(contentA: ObviTorContent, contentB: ObviTorContent): Int {
            // The arguments are swapped so a larger createTime sorts first; for example, times 5
            // and 9 come out in the order 9, 5.
            return compareValues(contentB.createTime, contentA.createTime)
        }

    }

}
