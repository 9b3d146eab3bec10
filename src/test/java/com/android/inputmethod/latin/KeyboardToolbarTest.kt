/*
 * Starts a LatinIME service on an EditText standing for another app's editor, clicks toolbar
 * entries by view id, and taps text inside the keyboard view to pick kaomoji, greetings and cool
 * fonts. Several tests need TestContentServer running so the boards have server content to list.
 * Text reaches the editor either through the keyboard's own taps or through EventBus messages of
 * the KEYBOARD_CODE_TEXT types, which the keyboard types using the active cool font. tearDown
 * destroys the service and calls forgetBritenixSets, so a set downloaded in one test does not
 * count as downloaded in the next.
 */
package com.android.inputmethod.latin

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.festival.HalloweenHelper
import app.security.IntentPackConverter
import com.bralerix.app.detail.britenix.BriteNixContentActivity
import com.bralerix.utils.IntentPack
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentViewModel
import com.bralerix.zallerio.ui.viewmodel.ZalleRioListViewModel
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalViewItem
import halloween.ui.HalloweenDetailActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import testing.awaitValue
import testing.downloadFreeSet
import testing.find
import testing.forgetBritenixSets
import testing.startOn
import testing.tap
import testing.waitUntil
import java.util.concurrent.TimeUnit

/** The keyboard's view holds the toolbar's entries, whose boards open below them: the emoji and cool-font boards (the own-font board: evdanix.BoardOwnFontExtraModuleTest). */
@RunWith(RobolectricTestRunner::class)
class KeyboardToolbarTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own created service.
     */
    private val service = Robolectric.buildService(LatinIME::class.java).create()

    @After
    fun tearDown() {
        service.destroy()
        // Downloaded sets would otherwise stay recorded and skip the detail page in the kaomoji
        // test.
        forgetBritenixSets()
    }

    /** The keyboard serving [chat]'s editor in another app. */
    private fun startOn(chat: EditText): View = service.get().startOn(chat)

    @Test
    fun theKaomojiEntryListsTheServersFreeSetWhichAPickKeepsThroughItsDetailThenTypes() {
        // The kaomoji board and the set's detail page both read from this server.
        TestContentServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val chat = EditText(app)
        val keyboard = startOn(chat)

        // Opens the kaomoji board, then the "Smile" category and one of its entries.
        keyboard.findViewById<View>(R.id.entry_kaomoji).performClick()
        keyboard.tap("Smile")
        keyboard.tap("(＾▽＾)")
        // Not downloaded yet, the set opens its detail page (through the splash, from another app),
        // where it downloads free.
        var splash: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so the loop keeps the
        // first non-null one in splash instead of reading it twice.
        waitUntil { shadowOf(app).nextStartedActivity?.also { splash = it } != null }
        // The splash intent carries the real target as an IntentPack under "key_intent".
        // IntentPackConverter turns it back into the intent that opens the set's detail activity.
        val target = IntentPackConverter.toIntent(app, splash!!.getParcelableExtra("key_intent", IntentPack::class.java)!!)
        // setup runs the detail activity through create, start and resume, so its views and
        // fragments exist before the download.
        val detail = Robolectric.buildActivity(BriteNixContentActivity::class.java, target).setup().get()
        // After this the set counts as downloaded, which the second round of taps depends on.
        detail.downloadFreeSet()
        // Back closes the download sheet.
        detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog().onBackPressed()

        // Back in the chat, the keyboard types it.
        val again = startOn(chat)
        // The same entry, category and kaomoji as before. This time the downloaded set types
        // instead of opening a detail page.
        again.findViewById<View>(R.id.entry_kaomoji).performClick()
        again.tap("Smile")
        again.tap("(＾▽＾)")
        // Waits rather than asserting at once, since the typed text may arrive after the tap.
        waitUntil { chat.text.toString() == "(＾▽＾)" }
    }

    @Test
    fun theGreetingsEntryOpensTheGreetingsWhereAHeldOneIsTypedAndAnotherOpensItsDetail() {
        TestContentServer.start()
        // Greetings come from the first category the server lists. The test uses its first two
        // entries.
        val greetings = runBlocking { HalloweenHelper.getCategoryList() }.first().list
        // The user holds the first greeting.
        runBlocking { HalloweenHelper.unlock(FestivalViewItem.from(greetings[0], true)) }
        val chat = EditText(ApplicationProvider.getApplicationContext())
        val keyboard = startOn(chat)

        keyboard.findViewById<View>(R.id.entry_greetings).performClick()
        // The greetings board must be visible before its entries can be tapped.
        assertTrue(keyboard.findViewById<View>(R.id.funCategoryView).isShown)
        keyboard.tap(greetings[0].content)
        // A held greeting is typed straight into the editor on the tap, with no wait.
        assertEquals(greetings[0].content, chat.text.toString())

        keyboard.tap(greetings[1].content)
        // A locked greeting starts HalloweenDetailActivity instead, and its intent carries the
        // greeting's key under "key".
        val detail = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(HalloweenDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(greetings[1].key, detail.getStringExtra("key"))
    }

    @Test
    fun theCoolFontEntryListsTheCoolFontsAndThePickedOneIsWhatTheKeyboardTypesIn() {
        // A cool font the user added in the app: each letter circled.
        val circled = ZalleRioResouce("cf_circled_board", "Ⓒⓘⓡⓒⓛⓔⓓ", true, true).apply {
            // Both arrays are in QWERTY key order and built from the Unicode circled letters. For
            // example 'q' - 'a' is 16, and 0x24D0 + 16 gives the circled small q. The upper-case
            // array starts from 0x24B6, circled capital A, in the same way.
            lowCaseArray = "qwertyuiopasdfghjklzxcvbnm".map { (it - 'a' + 0x24D0).toChar().toString() }.toTypedArray()
            upperCaseArray = "QWERTYUIOPASDFGHJKLZXCVBNM".map { (it - 'A' + 0x24B6).toChar().toString() }.toTypedArray()
        }
        // The font is registered with the manager before the keyboard starts, so the cool-font
        // board lists it.
        ZalleRioManager.getInstance().addZalleRio(circled)
        val chat = EditText(ApplicationProvider.getApplicationContext())
        val keyboard = startOn(chat)

        keyboard.findViewById<View>(R.id.entry_cool_font).performClick()
        keyboard.tap("Ⓒⓘⓡⓒⓛⓔⓓ")
        // KEYBOARD_CODE_TEXT goes through the picked font: H and i become circled, while "!" and
        // the space have no entry and pass unchanged. KEYBOARD_CODE_TEXT_NO_COOL_FONT types "#hi"
        // as it is, which gives the expected "Ⓗⓘ! #hi".
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_CODE_TEXT, "Hi! "))
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_CODE_TEXT_NO_COOL_FONT, "#hi"))

        assertEquals("Ⓗⓘ! #hi", chat.text.toString())
    }

    @Test
    fun withTheEmojiBoardOpenTheCoolFontEntryBringsItsBoardToTheFrontWithAFontAddedMeanwhile() {
        TestContentServer.start()
        val chat = EditText(ApplicationProvider.getApplicationContext())
        val keyboard = startOn(chat)
        // The cool-font board opens first and the kaomoji board is then opened over it, so the
        // later click has to bring the cool-font board back to the front.
        keyboard.findViewById<View>(R.id.entry_cool_font).performClick()
        keyboard.findViewById<View>(R.id.entry_kaomoji).performClick()
        // Meanwhile the user downloads the fonts tab's free "Wide" font (its second), as its detail does.
        val font = ZalleRioListViewModel().apply { attach("cf_popular", "Popular") }.items
            .awaitValue { items -> items.any { it is ZalleRioResourceItem } }.filterIsInstance<ZalleRioResourceItem>()[1].resource
        // The download goes through the same content view model a detail page uses, while the
        // cool-font board is already built.
        ZalleRioContentViewModel(ApplicationProvider.getApplicationContext()).apply { attachResource(font); downloadZalleRio() }
        // Runs main-looper tasks scheduled within the next 2 seconds, so the download's completion
        // is delivered before the board is reopened.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        keyboard.findViewById<View>(R.id.entry_cool_font).performClick()
        keyboard.tap(font.preview)
        // The last child of the panel container is taken as the board in front, and it must show
        // the downloaded font's preview.
        val panels = keyboard.findViewById<ViewGroup>(R.id.keyboard_panel_container)
        assertNotNull(panels.getChildAt(panels.childCount - 1).find { it is TextView && it.text.toString() == font.preview })
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_CODE_TEXT, "Hi"))

        // "Hi" comes out in the downloaded font's characters. This proves the font added after the
        // board was first built is the one in use.
        assertEquals("Ｈｉ", chat.text.toString())
    }
}
