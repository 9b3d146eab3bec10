/*
 * Wraps the limit-locked DAO, reached through AppDbHelper's database, in suspend functions that
 * move to the IO dispatcher so callers can use them from the main thread. Every call catches any
 * Exception and only prints it. Deletes, inserts and updates therefore fail silently, and a failed
 * read returns an empty list instead of throwing.
 */
package com.bralerix.app.ui.limit

import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.db.AppDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LimitLockedDBSource {

    /**
     * Fetched once, the first time the object is used, and shared by every method after that.
     */
    private val database = AppDbHelper.getDatabase()

    suspend fun delete(limitLockedData: LimitLockedData) {
        withContext(Dispatchers.IO) {
            try {
                database.limitLockedDao.delete(limitLockedData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun deleteAll(list: List<LimitLockedData>) {
        withContext(Dispatchers.IO) {
            try {
                // Rows are deleted one at a time inside a single try, so an exception ends the
                // loop and rows already deleted stay deleted. An empty list does nothing.
                list.forEach { database.limitLockedDao.delete(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun getList(): List<LimitLockedData> {
        return withContext(Dispatchers.IO) {
            try {
                 // A null list from the DAO and any null entries in it are both dropped, so
                 // callers always get a non-null list of non-null items.
                 database.limitLockedDao.queryList()?.filterNotNull().orEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }
        }
    }

    suspend fun insert(limitLockedData: LimitLockedData) {
        withContext(Dispatchers.IO) {
            try {
                database.limitLockedDao.insert(limitLockedData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun updateAll(list: List<LimitLockedData>) {
        withContext(Dispatchers.IO) {
            try {
                // As with deleteAll, a failure partway through leaves the earlier updates in place
                // and skips the rest.
                list.forEach { database.limitLockedDao.update(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
