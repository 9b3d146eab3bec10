/*
 * Checks the unlock and save rules of the three CallaTix view models against the test content
 * server, with the repository cleared before each test. A highlight unlocks one icon per reward
 * and is recorded as unlocked in the repository at the third. After that, a new view model
 * attached to a plain copy still reports it unlocked. A bio unlocks after one reward, is kept in
 * the repository, and copies its text to the clipboard. Saving an avatar ends in status 3 with
 * progress 100 and a gallery row, while a missing image ends in status 4.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.ClipboardManager
import android.content.Context
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.quaberia.diy.ins.data.CallaTixAvatarItem
import com.quaberia.diy.ins.repository.CallaTixRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class CallaTixUnlockRulesTest {
    private lateinit var base: String

    @Before
    fun setUp() {
        base = TestContentServer.start()
        CallaTixRepository.clear()
    }

    @Test
    fun aHighlightUnlocksOneIconPerRewardAndWhollyAtTheThird() {
        val viewModel = CallaTixHighlightViewModel()
        viewModel.attach("diy_ins_page", null)
        // awaitValue blocks until the view model has chosen a highlight.
        val first = viewModel.selectItem.awaitValue { it != null }!!
        val icons = viewModel.selectChildItems.value!!
        // There must be more icons than MAX_UNLOCK_COUNT; countItems has three entries, all false
        // before any reward.
        assertTrue(icons.size > viewModel.MAX_UNLOCK_COUNT)
        assertEquals(0, viewModel.status.value)
        assertEquals(listOf(false, false, false), viewModel.countItems.value)

        // Each reward unlocks the next locked icon; the item stays locked until the third.
        viewModel.updateUnlockState(false)
        viewModel.updateUnlockState(false)
        // After two rewards, the first two icons and the first two countItems entries read true
        // and the third reads false, while status stays 0.
        assertEquals(listOf(true, true, false), icons.map { it.isLocked }.take(3))
        assertEquals(listOf(true, true, false), viewModel.countItems.value)
        assertEquals(0, viewModel.status.value)
        assertFalse(CallaTixRepository.getUnlockedHighlights().any { it.key == first.key })

        viewModel.updateUnlockState(false)
        // The third reward moves status to 1 and adds the highlight to the repository's unlocked
        // list.
        assertEquals(1, viewModel.status.value)
        assertTrue(CallaTixRepository.getUnlockedHighlights().any { it.key == first.key })
        assertTrue(viewModel.selectChildItems.value!!.all { it.isLocked && !it.isEnabled })

        // A later visit finds it unlocked; the single page means no more pages follow.
        val again = CallaTixHighlightViewModel()
        // A fresh copy carries no unlock flag of its own.
        again.attach("diy_ins_page", first.copy())
        // The copy carries no flag of its own, so isUnlock must find the key in the repository's
        // record.
        assertTrue(again.isUnlock())
        again.selectItem.awaitValue()
        again.items.awaitValue { it != null }
        again.fetchMore()
        // With a single page already loaded, fetchMore yields an empty list rather than more
        // items.
        assertEquals(emptyList<Any>(), again.moreItems.value)
    }

    @Test
    fun aBioIsLockedUntilItsRewardThenCopies() {
        val viewModel = CallaTixBiosViewModel()
        viewModel.attach("diy_ins_page", null, "bios")
        val bio = viewModel.selectItem.awaitValue()
        assertEquals(0, viewModel.status.value)
        assertFalse(viewModel.isUnlock())

        viewModel.updateUnlockState(false)
        // One reward is enough for a bio, unlike the three a highlight needs.
        assertEquals(1, viewModel.status.value)
        // Kept by the repository, so the same bio shows unlocked the next time.
        val other = CallaTixBiosViewModel()
        // The new view model takes the stored bio as an argument and reports it unlocked.
        assertTrue(other.isUnlock(CallaTixRepository.getUnlockedBios().first()))
        assertEquals(bio.content.key, CallaTixRepository.getUnlockedBios().first().content.key)

        viewModel.onCopy()
        val clipboard = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(bio.content.content, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun anAvatarSavesToTheGalleryAndAFailedDownloadReportsFailure() {
        val viewModel = CallaTixAvatarViewModel()
        val good = CallaTixAvatarItem("av", "Avatar", "${base}files/img/pink.png")
        viewModel.attach("diy_ins_page", good, "avatar")
        viewModel.saveItem()
        // Waits for either end state, as each test expects one of 3 or 4. Here the downloadable
        // image must end in 3.
        assertEquals(3, viewModel.status.awaitValue { it == 3 || it == 4 })
        assertEquals(100, viewModel.downloadingProgress.value)
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).use {
            // A null cursor fails the check just as an empty table does.
            assertTrue(it != null && it.count > 0)
        }

        val broken = CallaTixAvatarViewModel()
        // This file name is not among the images the server lists, so the save must end in 4.
        broken.attach("diy_ins_page", CallaTixAvatarItem("gone", "Gone", "${base}files/img/none.png"), "avatar")
        broken.saveItem()
        assertEquals(4, broken.status.awaitValue { it == 3 || it == 4 })
    }
}
