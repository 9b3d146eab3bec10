/*
 * Wraps the festival DAO in suspend functions that run each query on Dispatchers.IO. Writes report
 * exceptions and then swallow them. Reads turn any failure into null, so a caller can tell a
 * failed query (null) from an empty table (an empty list). Both reads reverse the DAO's row order
 * before converting each FestivalItem into a FestivalViewItem.
 */
package com.bralerix.app.db

import halloween.data.module.FestivalItem
import halloween.data.module.FestivalViewItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.ErrorReporter
import java.util.Collections

object FestivalDBSource {
    /**
     * Resolved once, when the object is first used, and shared by every call.
     */
    private val database: AppDatabase = AppDbHelper.getDatabase()

    private val TAG: String = "FestivalDBSource"

    /**
     * Failures go only to ErrorReporter; the caller gets no signal that the insert did not happen.
     */
    public suspend fun save(festivalItem: FestivalItem) {
        withContext(Dispatchers.IO) {
            try {
                database.getFestivalDao().insert(festivalItem)
            } catch (exception: Exception) {
                ErrorReporter.report(TAG, exception.toString())
            }
        }
    }

    public suspend fun delete(festivalItem: FestivalItem) {
        withContext(Dispatchers.IO) {
            try {
                database.getFestivalDao().delete(festivalItem)
            } catch (exception: Exception) {
                ErrorReporter.report(TAG, exception.toString())
            }
        }
    }

    public suspend fun getAllReverse(): List<FestivalViewItem>? {
        return withContext(Dispatchers.IO) {
            try {

                val allFestivals: MutableList<FestivalItem> = database.getFestivalDao().getAll()
                // Reverses the DAO's list in place; if the DAO returns rows [a, b, c], the result
                // holds view items for c, b, a.
                Collections.reverse(allFestivals) // 将列表倒转

                allFestivals.map { festivalItem -> FestivalViewItem.from(festivalItem, true) }
            } catch (e: Exception) {
                // Unlike save and delete, read errors are not reported; they simply become null.
                null
            }
        }
    }

    public suspend fun getByLanAndCategory(lan: String, category: String): List<FestivalViewItem>? {
        return withContext(Dispatchers.IO) {
            try {

                val festivalItems: MutableList<FestivalItem> = database.getFestivalDao().findByLanAndCategory(lan, category)
                Collections.reverse(festivalItems) // 将列表倒转

                festivalItems.map { festivalItem -> FestivalViewItem.from(festivalItem, true) }
            } catch (e: Exception) {
                null
            }
        }
    }
}
