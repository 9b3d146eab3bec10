/*
 * Tests three story editing parts: the emoji sheet, the text input popup and the unlock view
 * model. The emoji test loads groups through the activity-scoped view model, which the fragment
 * shares, as the tap result shows. It checks the tabs and the first emoji, and that a tap hands
 * the emoji on as a one-time event. The input test records each state StoryInputPopup reports,
 * then closes the popup by posting a keyboard-hide event on EventBus. The unlock test follows the
 * lock state through unlock and refresh.
 */
package com.bralerix.app.ui.ins.story

import android.graphics.Typeface
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.ui.ins.story.edit.emoji.InsStoryEmojiFragment
import com.bralerix.app.ui.ins.story.edit.emoji.InsStoryEmojiViewModel
import com.bralerix.app.ui.ins.story.edit.font.StoryInputPopup
import com.bralerix.app.ui.ins.story.unlock.InsStoryUnlockViewModel
import com.synovik.inputmethod.databinding.DialogInsStoryInputBinding
import com.synovik.inputmethod.databinding.FragmentInsStoryEmojiBinding
import com.synovik.inputmethod.databinding.ItemInsStoryEmojiBinding
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import renterix.RenteRixInputState

@RunWith(RobolectricTestRunner::class)
class InsStoryEditPartsTest {
    /**
     * JUnit creates a new instance of the test class for each test, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun theEmojiSheetShowsATabPerGroupAndHandsOnTheTappedEmoji() {
        val fragment = InsStoryEmojiFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val viewModel = ViewModelProvider(activity)[InsStoryEmojiViewModel::class.java]
        viewModel.loadEmojiResource()
        // Polls for up to 5000 ms, sleeping 10 ms and idling the main looper on each pass so
        // values posted to the main thread are delivered. If nothing arrives, the !! below fails
        // the test.
        val end = SystemClock.uptimeMillis() + 5000
        while (viewModel.emojiGroupList.value == null && SystemClock.uptimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        val groups = viewModel.emojiGroupList.value!!
        // Accepts either 5 or 8 groups, and every group must have at least one emoji.
        assertTrue(groups.size == 5 || groups.size == 8)
        assertTrue(groups.all { !it.emojiList.isNullOrEmpty() })

        val views = FragmentInsStoryEmojiBinding.bind(fragment.requireView())
        // Idling lets the tabs and pager bind to the loaded groups before the tab count is read.
        ShadowLooper.idleMainLooper()
        assertEquals(groups.size, views.tabLayout.tabCount)

        // The pager's first child is cast to a RecyclerView. Its holder at position 0 is the first
        // group's page, which holds the emoji grid.
        val page = (views.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val grid = page.findViewById<RecyclerView>(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.rvList)
        val firstEmoji = ItemInsStoryEmojiBinding.bind(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(groups[0].emojiList!![0], firstEmoji.tvContent.text.toString())
        firstEmoji.tvContent.performClick()
        // On this first read, getContentIfNotHandled returns the tapped emoji.
        assertEquals(groups[0].emojiList!![0], viewModel.emojiPick.value!!.getContentIfNotHandled())
    }

    @Test
    fun theTextInputReportsItsStartEachEditAndTheFinalTextAndClosesWithTheKeyboard() {
        val states = mutableListOf<RenteRixInputState>()
        StoryInputPopup.show(activity, object : StoryInputPopup.OnInputStateListener {
            override fun onInputStateChanged(inputState: RenteRixInputState) {
                states += inputState
            }
        }, "Hi", Typeface.DEFAULT)
        // Robolectric records the most recently shown PopupWindow on the application shadow, which
        // is how the test reaches the popup.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        assertTrue(popup.isShowing)
        val views = DialogInsStoryInputBinding.bind(popup.contentView)
        assertEquals("Hi", views.etInput.text.toString())

        views.etInput.setText("Hi there")
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_WINDOW_HIDE))

        assertFalse(popup.isShowing)
        // Each state pairs a code with the text: 2 on show with the initial text, 3 after the
        // edit, and 4 on close with the final text.
        assertEquals(listOf(2 to "Hi", 3 to "Hi there", 4 to "Hi there"), states.map { it.inputState to it.text })
        // Closed means unregistered: a later keyboard event reaches nothing.
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_WINDOW_HIDE))
        assertEquals(3, states.size)
    }

    @Test
    fun anUnpaidStoryStaysLockedUntilItIsUnlocked() {
        val viewModel = InsStoryUnlockViewModel()
        // After init with null, the model starts locked.
        viewModel.init(null)
        assertTrue(viewModel.isLockState())

        viewModel.refreshUnlockStatus()
        assertEquals(InsStoryUnlockViewModel.UNLOCK_STATE_LOCK, viewModel.unlockState.value)

        // In both cases unlockState is read only after refreshUnlockStatus has run.
        viewModel.unlock()
        viewModel.refreshUnlockStatus()
        assertEquals(InsStoryUnlockViewModel.UNLOCK_STATE_UNLOCKED, viewModel.unlockState.value)
        assertFalse(viewModel.isLockState())
    }
}
