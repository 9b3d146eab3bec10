/*
 * Tests OwnFontEntryPresenter attached to a bare entry view next to a live keyboard service. Under
 * the default remote config style, clicking the entry leaves extra_own_font_id my_font for the
 * board. With own_font_style 20, it picks the default other font, stores it in FontOtherManager
 * and posts it as DIY_FONT_SELECT_CHANGE. On KEYBOARD_WINDOW_SHOW the presenter reapplies
 * StickerFontHelper's selected item once per editor. With nothing selected in a new editor, it
 * shows a ripple popup that dismisses itself. Setup clears the selection and subscribes a
 * collector; teardown detaches, resets the style to 0 and destroys the service.
 */
package font.entry

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import androidx.test.core.app.ApplicationProvider
import app.hostentry.SpecialKeyboardEntry
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.sticker.StickerFontHelper
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.widget.RippleView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import event.EventMessage
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The toolbar's own-font entry in a running keyboard (its board opens over the keys). */
@RunWith(RobolectricTestRunner::class)
class OwnFontEntryPresenterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val service = Robolectric.buildService(LatinIME::class.java).create()
    /**
     * Data of every DIY_FONT_SELECT_CHANGE event seen during a test, in order.
     */
    private val picked = ArrayList<Any?>()
    private val subscriber = object {
        @Subscribe
        fun onMessage(message: EventMessage) {
            if (message.type == EventMessage.Type.DIY_FONT_SELECT_CHANGE) picked.add(message.data)
        }
    }
    private val presenter = OwnFontEntryPresenter()

    @Before
    fun setUp() {
        EventBus.getDefault().register(subscriber)
        // Cleared so that settle() can tell when a click has picked an item.
        StickerFontHelper.instance.selectedItem = null
    }

    @After
    fun tearDown() {
        presenter.detach()
        EventBus.getDefault().unregister(subscriber)
        // Puts the style back to 0 because the first test sets 20, so the other test does not
        // start with it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("own_font_style" to 0))
        service.destroy()
    }

    private fun startInput() = service.get().onStartInput(EditorInfo().apply { packageName = "com.chat.app" }, false)

    /**
     * Idles the main looper until StickerFontHelper has a selected item or 3 seconds pass, then
     * idles once more so work queued by the selection also runs.
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end && StickerFontHelper.instance.selectedItem == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * With a parent given, the entry is added at 120 by 120 inside that parent, which the ripple
     * test places in an activity window.
     */
    private fun entryView(parent: FrameLayout? = null) = FrameLayout(context).apply {
        addView(ImageButton(context))
        parent?.addView(this, 120, 120)
    }

    @Test
    fun clickingTheEntryOpensTheBoardOnMyFontOrOnTheOtherFontsForStyle20() {
        startInput()
        val view = entryView()
        presenter.attach(view, EntryModel())

        view.performClick()
        settle()
        assertTrue(StickerFontHelper.instance.selectedItem is EmptyMyFont)
        // takePendingBundle hands over the bundle the click left for the board; picked stays empty
        // because My Font posts no selection event.
        assertEquals("my_font", SpecialKeyboardEntry.takePendingBundle()!!.getString("extra_own_font_id"))
        assertTrue(picked.isEmpty())

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("own_font_style" to 20))
        StickerFontHelper.instance.selectedItem = null
        view.performClick()
        settle()
        val other = StickerFontHelper.instance.selectedItem as FontOtherItem
        // With style 20 the other font picked is the one keyed "Default", held by both
        // StickerFontHelper and FontOtherManager and posted once.
        assertEquals("Default", other.fontKey)
        assertSame(other, FontOtherManager.getSelectedFont())
        assertSame(other, picked.single())
    }

    @Test
    fun theKeyboardShowingInANewEditorReappliesThePickedFontOnceOrElseInvitesWithARipple() {
        // Fetches the font a new entry would use, blocking on the suspend call, and preselects it
        // so the window-show event has something to reapply.
        val other = runBlocking { FontOtherManager.getEnterOtherFont() } as FontOtherItem
        StickerFontHelper.instance.selectedItem = other
        val window = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(window).also { window.setContentView(it) }
        val view = entryView(root)
        presenter.attach(view, EntryModel())
        startInput()

        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_WINDOW_SHOW))
        // Advances 200 ms of looper time so work delayed after the show event runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertSame(other, picked.single())
        assertEquals(other.fontKey, SpecialKeyboardEntry.takePendingBundle()!!.getString("extra_own_font_id"))

        // Shown again in the same editor, nothing is applied twice.
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_WINDOW_SHOW))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, picked.size)

        // In a new editor with no font picked, a ripple over the entry invites a tap.
        StickerFontHelper.instance.selectedItem = null
        startInput()
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_WINDOW_SHOW))
        // 500 ms lets the ripple popup appear and finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        assertTrue(popup.contentView.findViewById<android.view.View>(R.id.rippleView) is RippleView)
        // The popup closes itself once its ripple has run.
        assertTrue(!popup.isShowing)
        // The presenter's private popupWindow field is read by reflection; it must be null once
        // the popup has closed.
        assertNull(ReflectionHelpers.getField<PopupWindow?>(presenter, "popupWindow"))
    }
}
