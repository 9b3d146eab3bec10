/*
 * Drives the free-unlock rows through LimitLockedDBSource against a real Room database under
 * Robolectric: two inserts, a status update and a bulk delete, reading the whole list back after
 * each step.
 */
package com.bralerix.app.db

import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.ui.limit.LimitLockedDBSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /** The free-unlock list as the limit manager keeps it: saved locked, marked unlocked, dropped. */
    @Test
    fun limitLockedRowsAreSavedUpdatedAndDeletedThroughRoom() = runBlocking {
        val item = LimitLockedData("keyboard_k1", "keyboard", "group_1", 0)
        LimitLockedDBSource.insert(item)
        LimitLockedDBSource.insert(LimitLockedData("keyboard_k2", "keyboard", "group_1", 0))
        // Keys are sorted before comparing, so the order getList returns rows in does not matter.
        assertEquals(listOf("keyboard_k1", "keyboard_k2"), LimitLockedDBSource.getList().map { it.key }.sorted())

        // The update passes a copy with the same key and status changed from 0 to 1.
        LimitLockedDBSource.updateAll(listOf(item.copy(status = 1)))
        assertEquals(1, LimitLockedDBSource.getList().first { it.key == "keyboard_k1" }.status)

        // Deleting exactly what getList returned must leave the table empty.
        LimitLockedDBSource.deleteAll(LimitLockedDBSource.getList())
        assertEquals(emptyList<LimitLockedData>(), LimitLockedDBSource.getList())
    }
}
