package com.bralerix.app.ui.ins.hashtag.edit

import androidx.test.core.app.ApplicationProvider
import app.hashtag.HashTagRepository
import com.bralerix.app.ui.ins.hashtag.edit.select.InsHashTagSelectViewModel
import com.bralerix.inputmethod.hashtag.app.details.HahTagViewModel
import hashtag.data.HashTagDbSource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue
import testing.waitUntil
import ug.ActionStatus

@RunWith(RobolectricTestRunner::class)
class InsHashTagEditTest {

    /**
     * A hashtag set from the content server is unlocked on its detail screen and kept in the
     * database (with a set unlocked under the old file cache moved there first); the edit screen
     * then lists it unlocked, one of its tags is picked, a tag of the user's own is typed, and the
     * saved list reads back.
     */
    @Test
    fun aSetIsUnlockedIntoTheDatabaseThenPickedAndEditedAndTheSavedListReadsBack() {
        TestContentServer.start()
        // A new process: the repository has not read its unlocked list yet.
        (HashTagRepository::class.java.getDeclaredField("loading").apply { isAccessible = true }
            .get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A set unlocked by an older version, listed in its file cache.
        val oldCache = File(context.filesDir, "hashtag_unlock.json")
        oldCache.writeText("{\"items\":[\"food\"]}")

        val food = runBlocking { HashTagRepository.getHashTagItemGroup("ht_food") }!!
        val detail = HahTagViewModel()
        detail.attach(food, "ht_food")
        detail.status.awaitValue { it == ActionStatus.LOCKED }
        // The old cache was moved into the database and emptied.
        assertEquals("", oldCache.readText())
        assertEquals(listOf("food"), runBlocking { HashTagDbSource.queryList() }.map { it.key })

        detail.unlocked()
        assertEquals(ActionStatus.APPLY, detail.status.value)
        waitUntil { runBlocking { HashTagDbSource.queryList() }.any { it.key == "ht_food" } }
        val saved = runBlocking { HashTagDbSource.queryList() }.first { it.key == "ht_food" }
        assertEquals(listOf("#food", "#yummy"), saved.hashTagContent?.tags?.map { it.title })

        val edit = InsHashTagEditViewModel()
        edit.loadHashTagGroups()
        val groups = edit.hashTagGroupList.awaitValue()
        assertEquals(listOf("ht_travel", "ht_food"), groups.map { it.key })
        assertTrue(groups.last().isLocked)

        val select = InsHashTagSelectViewModel()
        select.attach(groups.last())
        select.loadHashTagList(edit.addedHashTagList.value)
        val tags = select.hashTagList.awaitValue()
        assertEquals(true, select.lockStatus.value)
        val yummy = tags.first { it.item.title == "#yummy" }
        yummy.toggleSelect()
        edit.selectHashTagItem(yummy, "ht_food")
        edit.addCustomHashTag("#mine")
        edit.addedHashTagList.awaitValue { it.size == 2 }

        edit.saveCustomHashTags()
        edit.saveCustomEvent.awaitValue()
        val readBack = runBlocking { HashTagRepository.getHashTagCustomItemList() }
        assertEquals(listOf("#yummy", "#mine"), readBack.map { it.item.title })
        assertEquals(listOf(false, true), readBack.map { it.isCustomItem() })
    }
}
