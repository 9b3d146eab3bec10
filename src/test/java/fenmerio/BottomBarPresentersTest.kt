/*
 * Attaches the fun panel's bottom-bar presenters to hand-built tab views inside a live keyboard
 * service, which is created per test instance and destroyed after each test. The emoji test checks
 * three things: the BOARD_EMOJI popup shows, exactly one KEYBOARD_REFRESH event is posted, and the
 * BRITENIX page becomes visible. The delete test checks that holding the key repeats deletions in
 * another app's editor but deletes only once in the app's own package.
 */
package fenmerio

import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.FunModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import keyboard.KeyboardControllerProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import popup.PopupType
import testing.TestContentServer

/** The fun panel's bottom bar keys, attached to their tab views in a running keyboard. */
@RunWith(RobolectricTestRunner::class)
class BottomBarPresentersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A controller rather than the service; tests call get() for the instance, and tearDown
     * destroys it.
     */
    private val service = Robolectric.buildService(LatinIME::class.java).create()

    @After
    fun tearDown() {
        service.destroy()
    }

    /**
     * Gives a presenter the one child it looks up by fun_bottom_image.
     */
    private fun tabView() = FrameLayout(context).apply {
        addView(ImageButton(context).apply { id = R.id.fun_bottom_image })
    }

    /**
     * Builds a touch event at (0,0) with the given action and dispatches it straight to the view.
     */
    private fun press(view: android.view.View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    @Test
    fun emojiKeyOpensTheEmojiBoardAndRefreshesItsContent() {
        TestContentServer.start()
        val input = service.get().onCreateInputView()
        val refreshes = ArrayList<EventMessage>()
        // An anonymous subscriber that keeps only refresh messages; it is unregistered in finally
        // so it never outlives the test.
        val subscriber = object {
            @Subscribe
            fun onMessage(message: EventMessage) {
                if (message.type == EventMessage.Type.KEYBOARD_REFRESH) refreshes.add(message)
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            val tab = tabView()
            BoardEmojiPresenter().attach(tab, FunModel())
            tab.findViewById<ImageButton>(R.id.fun_bottom_image).performClick()

            assertTrue(KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_EMOJI))
            assertEquals(1, refreshes.size)
            val pages = input.findViewById<FunContainerView>(R.id.container_view)
            assertEquals(android.view.View.VISIBLE, pages.findViewWithTag<android.view.View>(FunModel.FunType.BRITENIX).visibility)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @Test
    fun holdingDeleteRepeatsInAnotherAppButDeletesOnceInTheAppsOwnEditor() {
        val ime = service.get()
        val field = EditText(context).apply { setText("hello world"); setSelection(11) }
        val editor = EditorInfo().apply { packageName = "com.chat.app" }
        // The interface's startInput wires the EditText's connection, and onStartInput then tells
        // the service which package is editing; deletions edit field's text.
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(EditorInfo()), editor)
        ime.onStartInput(editor, false)
        val tab = tabView()
        DeleteKeyPresenter().attach(tab, FunModel())
        val key = tab.findViewById<ImageButton>(R.id.fun_bottom_image)

        // The down event deletes one character at once: "hello world" (11) becomes "hello worl"
        // (10).
        press(key, MotionEvent.ACTION_DOWN)
        assertEquals("hello worl", field.text.toString())
        Thread.sleep(700)
        press(key, MotionEvent.ACTION_UP)
        val left = field.text.length
        // After a 700 ms hold the repeat has removed more, leaving between 1 and 8 characters; the
        // exact count depends on timing, so only a range is asserted.
        assertTrue("left $left", left in 1..8)
        Thread.sleep(200)
        // Another 200 ms after release must change nothing, so repetition stops on up.
        assertEquals(left, field.text.length)

        // Switching the package to the app's own makes the same hold remove just one more
        // character from left.
        ime.onStartInput(EditorInfo().apply { packageName = context.packageName }, false)
        press(key, MotionEvent.ACTION_DOWN)
        Thread.sleep(700)
        press(key, MotionEvent.ACTION_UP)
        assertEquals(left - 1, field.text.length)
    }
}
