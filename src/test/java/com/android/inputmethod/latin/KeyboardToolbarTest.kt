package com.android.inputmethod.latin

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.festival.HalloweenHelper
import britenix.BritenixType
import britenix.db.BritenixDBSource
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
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
import popup.PopupType
import testing.TestContentServer
import testing.awaitValue
import testing.waitUntil
import java.util.concurrent.TimeUnit

/** The keyboard's view holds the toolbar's entries, whose boards open below them: the emoji and cool-font boards (the own-font board: evdanix.BoardOwnFontExtraModuleTest). */
@RunWith(RobolectricTestRunner::class)
class KeyboardToolbarTest {
    private val service = Robolectric.buildService(LatinIME::class.java).create()

    @After
    fun tearDown() {
        service.destroy()
    }

    /** The keyboard serving [chat]'s editor, its view in a window (an activity's, standing in for the keyboard's). */
    private fun startOn(chat: EditText): View {
        val ime = service.get()
        val info = EditorInfo().apply { packageName = "com.chat.app" }
        ime.onCreateInputMethodInterface().startInput(chat.onCreateInputConnection(info), info)
        val keyboard = ime.onCreateInputView()
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(keyboard)
        return keyboard
    }

    /** Taps what shows [text] (its nearest clickable view), once it shows; laid out on the way. */
    private fun View.tap(text: String) {
        var found: View? = null
        waitUntil {
            rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            rootView.layout(0, 0, 1080, rootView.measuredHeight)
            found = find { it is TextView && it.isShown && it.text.toString() == text }
            found != null
        }
        var view = found!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun View.find(match: (View) -> Boolean): View? = when {
        match(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(match) }
        else -> null
    }

    @Test
    fun theKaomojiEntryOpensTheEmojiBoardWhereAPickedKaomojiIsTyped() {
        TestContentServer.start()
        // A kaomoji set the user unlocked in the app.
        val smiles = BritenixProfile("kb_smiles", BritenixType.BRITENIX.value, "kb_smiles", true, null)
            .apply { content = listOf(BritenixContent("(◕‿◕)", "kb_smile_1")) }
        runBlocking { BritenixDBSource.saveUnlockedBritenix(smiles, BritenixKbGroup("kb_smiles", 1, "Smiles", "Smiles")) }
        val chat = EditText(ApplicationProvider.getApplicationContext())
        val keyboard = startOn(chat)

        keyboard.findViewById<View>(R.id.entry_kaomoji).performClick()
        keyboard.tap("Smiles")
        keyboard.tap("(◕‿◕)")

        waitUntil { chat.text.toString() == "(◕‿◕)" }
    }

    @Test
    fun theGreetingsEntryOpensTheGreetingsWhereAHeldOneIsTypedAndAnotherOpensItsDetail() {
        TestContentServer.start()
        val greetings = runBlocking { HalloweenHelper.getCategoryList() }.first().list
        // The user holds the first greeting.
        runBlocking { HalloweenHelper.unlock(FestivalViewItem.from(greetings[0], true)) }
        val chat = EditText(ApplicationProvider.getApplicationContext())
        val keyboard = startOn(chat)

        keyboard.findViewById<View>(R.id.entry_greetings).performClick()
        assertTrue(keyboard.findViewById<View>(R.id.funCategoryView).isShown)
        keyboard.tap(greetings[0].content)
        assertEquals(greetings[0].content, chat.text.toString())

        keyboard.tap(greetings[1].content)
        val detail = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(HalloweenDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(greetings[1].key, detail.getStringExtra("key"))
    }

    @Test
    fun theCoolFontEntryListsTheCoolFontsAndThePickedOneIsWhatTheKeyboardTypesIn() {
        // A cool font the user added in the app: each letter circled.
        val circled = ZalleRioResouce("cf_circled_board", "Ⓒⓘⓡⓒⓛⓔⓓ", true, true).apply {
            lowCaseArray = "qwertyuiopasdfghjklzxcvbnm".map { (it - 'a' + 0x24D0).toChar().toString() }.toTypedArray()
            upperCaseArray = "QWERTYUIOPASDFGHJKLZXCVBNM".map { (it - 'A' + 0x24B6).toChar().toString() }.toTypedArray()
        }
        ZalleRioManager.getInstance().addZalleRio(circled)
        val chat = EditText(ApplicationProvider.getApplicationContext())
        val keyboard = startOn(chat)

        keyboard.findViewById<View>(R.id.entry_cool_font).performClick()
        keyboard.tap("Ⓒⓘⓡⓒⓛⓔⓓ")
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_CODE_TEXT, "Hi! "))
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_CODE_TEXT_NO_COOL_FONT, "#hi"))

        assertEquals("Ⓗⓘ! #hi", chat.text.toString())
    }

    @Test
    fun withTheEmojiBoardOpenTheCoolFontEntryBringsItsBoardToTheFrontWithAFontAddedMeanwhile() {
        TestContentServer.start()
        val chat = EditText(ApplicationProvider.getApplicationContext())
        val keyboard = startOn(chat)
        keyboard.findViewById<View>(R.id.entry_cool_font).performClick()
        keyboard.findViewById<View>(R.id.entry_kaomoji).performClick()
        // Meanwhile the user downloads the fonts tab's free "Wide" font (its second), as its detail does.
        val font = ZalleRioListViewModel().apply { attach("cf_popular", "Popular") }.items
            .awaitValue { items -> items.any { it is ZalleRioResourceItem } }.filterIsInstance<ZalleRioResourceItem>()[1].resource
        ZalleRioContentViewModel(ApplicationProvider.getApplicationContext()).apply { attachResource(font); downloadZalleRio() }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        keyboard.findViewById<View>(R.id.entry_cool_font).performClick()
        keyboard.tap(font.preview)
        val panels = keyboard.findViewById<ViewGroup>(R.id.keyboard_panel_container)
        assertNotNull(panels.getChildAt(panels.childCount - 1).find { it is TextView && it.text.toString() == font.preview })
        EventBus.getDefault().post(EventMessage(EventMessage.Type.KEYBOARD_CODE_TEXT, "Hi"))

        assertEquals("Ｈｉ", chat.text.toString())
    }
}
