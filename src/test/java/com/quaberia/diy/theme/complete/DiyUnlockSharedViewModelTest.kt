/*
 * Steps DiyUnlockSharedViewModel through rewarded unlocks with the background free and the other
 * four parts locked. A part unlocks only when unlockByItem named it, the ad reported a reward, and
 * setItemUnlockResult confirms the same type. unlockedArrays collects the unlocked types as
 * strings. Saving becomes possible after the first unlock, unlocking the last part posts the save
 * event, and a subscription unlocks everything at once.
 */
package com.quaberia.diy.theme.complete

import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.common.Lock
import com.bralerix.model.CustomTheme2
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiyUnlockSharedViewModelTest {

    /** Background free; keys, font, effect and sound locked. */
    private fun viewModel() = DiyUnlockSharedViewModel().apply {
        setCurrentCustomTheme(ApplicationProvider.getApplicationContext(), DiyCompleteTheme().apply {
            theme = CustomTheme2.createDefaultTheme()
            setLockGroup(DiyThemeLockGroup(Lock(0), Lock(1), Lock(1), Lock(1), Lock(1)))
        })
    }

    private fun DiyUnlockSharedViewModel.rewardFor(type: Int, rewarded: Boolean) {
        // The order matters: the asked-for item must be set before the reward result and the
        // confirmation arrive.
        unlockByItem(unlockItems.value!!.single { it.type == type })
        onAdRewardResult(rewarded)
        setItemUnlockResult(type, rewarded)
    }

    @Test
    fun eachRewardUnlocksTheAskedPartAndTheLastOneSavesTheTheme() {
        val viewModel = viewModel()
        // The free background, type 0, gets no unlock row and starts out unlocked.
        assertEquals(listOf(1, 2, 3, 4), viewModel.unlockItems.value!!.map { it.type })
        assertEquals(setOf("0"), viewModel.unlockedArrays)
        assertEquals(0, viewModel.themeStateEvent.value!!.type)
        assertFalse(viewModel.hasCanSaveTheme())
        // The locked background falls back to the bundled default picture.
        assertTrue(viewModel.diyComplete!!.defaultImageBitmap != null)

        // An ad closed without its reward unlocks nothing, nor does a reward nobody asked for.
        viewModel.rewardFor(2, rewarded = false)
        viewModel.onAdRewardResult(true)
        viewModel.setItemUnlockResult(3, true)
        assertEquals(setOf("0"), viewModel.unlockedArrays)

        viewModel.rewardFor(2, rewarded = true)
        assertEquals(setOf("0", "2"), viewModel.unlockedArrays)
        assertEquals(3, viewModel.themeStateEvent.value!!.type)
        assertTrue(viewModel.hasCanSaveTheme())
        // An unlocked row no longer offers its unlock button.
        assertFalse(viewModel.unlockItems.value!!.single { it.type == 2 }.enabledUnlock)
        assertNull(viewModel.savePartEvent.value)

        listOf(1, 3, 4).forEach { viewModel.rewardFor(it, rewarded = true) }
        assertTrue(viewModel.hasUnlockAllItem())
        // The save event is one-shot, and getContentIfNotHandled returns true on this first read.
        assertEquals(true, viewModel.savePartEvent.value!!.getContentIfNotHandled())
        // The part-save screen gets the unlocked parts.
        viewModel.createPartIntent(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get())
        // The types were unlocked in the order 0, 2, 1, 3, 4, yet they are written as "0,1,2,3,4".
        assertEquals("0,1,2,3,4", viewModel.diyComplete!!.unlockedTypes)
    }

    @Test
    fun aSubscriptionUnlocksEveryPart() {
        val viewModel = viewModel()
        viewModel.updateSubscribeChangedEvent()
        assertTrue(viewModel.hasUnlockAllItem())
        assertEquals(setOf("0", "1", "2", "3", "4"), viewModel.unlockedArrays)
        assertEquals(true, viewModel.subscribeChangedEvent.value)
    }
}
