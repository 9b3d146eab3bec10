/*
 * Checks toolbar entry presenters against a live keyboard service whose input view is created in
 * setUp, after the content server starts. Each test attaches a presenter to a frame holding an
 * entry_image_button and clicks it. It then inspects the Firebase Analytics events logged under
 * the FirebaseAnalytics tag and the FUNCTION_CLEAN_NOTICE events collected from EventBus. The
 * tests cover the ZalleRio entry's report and notice, and the Halloween entry staying silent on a
 * locked, never-unlocked device unless the editor is the tryout_keyboard page. They also cover the
 * Halloween entry making its hidden button visible on attach.
 */
package font.entry

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.UserManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import testing.TestContentServer

/** The keyboard toolbar's entries, attached to their views in a running keyboard. */
@RunWith(RobolectricTestRunner::class)
class ToolbarEntriesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * lateinit because the content server must start before setUp builds the service.
     */
    private lateinit var service: ServiceController<LatinIME>
    private val notices = ArrayList<EventMessage>()
    private val subscriber = object {
        @Subscribe
        fun onMessage(message: EventMessage) {
            // Only notice-cleaning events are kept; each test counts them.
            if (message.type == EventMessage.Type.FUNCTION_CLEAN_NOTICE) notices.add(message)
        }
    }

    @Before
    fun setUp() {
        // The greetings entry opens the emoji board, whose pages load from the content server.
        TestContentServer.start()
        service = Robolectric.buildService(LatinIME::class.java).create()
        service.get().onCreateInputView()
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
        service.destroy()
    }

    private fun startInput(page: String? = null) {
        service.get().onStartInput(EditorInfo().apply {
            packageName = "com.chat.app"
            if (page != null) extras = Bundle().apply { putString("extra_page", page) }
        }, false)
    }

    private fun entryView() = FrameLayout(context).apply {
        addView(ImageButton(context).apply { id = R.id.entry_image_button })
    }

    /**
     * Reads Robolectric's captured log lines for the FirebaseAnalytics tag and keeps the first
     * word of each, which is matched against event names.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(' ') }

    @Test
    fun coolFontEntryReportsTheClickAndCleansTheNotice() {
        startInput()
        val view = entryView()
        ZalleRioEntryPresenter().attach(view, EntryModel())

        view.performClick()

        assertTrue(events().contains("kb_port_toolbar_click"))
        assertEquals(1, notices.size)
    }

    @Test
    fun entriesDoNothingOverALockedScreenBeforeTheFirstUnlockButTheTryoutKeyboardGoesOn() {
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // Together these set a locked keyguard and a user not yet unlocked.
        shadowOf(context.getSystemService(UserManager::class.java)).setUserUnlocked(false)
        startInput()
        val view = entryView()
        HalloweenToolbarEntry().attach(view, EntryModel())

        view.performClick()
        assertFalse(events().contains("kb_toolbar_sticker_icon__click"))
        assertTrue(notices.isEmpty())

        // Same device state, but the tryout_keyboard page lets the click through.
        startInput("tryout_keyboard")
        view.performClick()
        assertTrue(events().contains("kb_toolbar_sticker_icon__click"))
        // One from the entry's click, one from the greetings pick it hands to the emoji board.
        assertEquals(2, notices.size)
    }

    @Test
    fun greetingsEntryShowsItsButtonAndReportsTheClick() {
        startInput()
        val view = entryView()
        val button = view.findViewById<ImageButton>(R.id.entry_image_button)
        // Hidden first so that the VISIBLE check proves attach showed it.
        button.visibility = android.view.View.GONE
        HalloweenToolbarEntry().attach(view, EntryModel())
        assertEquals(android.view.View.VISIBLE, button.visibility)

        view.performClick()

        assertTrue(events().contains("kb_toolbar_sticker_icon__click"))
    }
}
