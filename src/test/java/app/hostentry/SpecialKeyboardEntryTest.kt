package app.hostentry

import android.app.Application
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import britenix.BritenixType
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.detail.britenix.BriteNixIntents
import com.bralerix.inputmethod.keyboard.ui.model.FunModel.FunType
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.zallerio.ZalleRioManager
import com.google.android.material.tabs.TabLayout
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testing.AppAds
import testing.TestContentServer
import testing.downloadFreeSet
import testing.forgetBritenixSets
import testing.startOn
import testing.tap
import testing.waitUntil

/** The app's "Try it" requests reach the keyboard serving the try-out chat. */
@RunWith(RobolectricTestRunner::class)
class SpecialKeyboardEntryTest {
    @get:Rule val ads = AppAds()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val service = Robolectric.buildService(LatinIME::class.java).create()

    @After
    fun tearDown() {
        service.destroy()
        forgetBritenixSets()
    }

    @Test
    fun tryItOfAKaomojiATextArtAndAQuoteOpensTheirPageAtTheirSetWhereAPickIsTyped() {
        TestContentServer.start()
        ads.start()
        // No cool font is applied (none left by an earlier test): the keyboard types plain letters.
        ReflectionHelpers.setField(ZalleRioManager.getInstance(), "selectedLoaded", false)
        tryIt("kl_heart", BritenixType.BRITENIX, FunType.BRITENIX, "Love", "(´∀`)♡")
        tryIt("ta_cat", BritenixType.TEXT_ART, FunType.TEXT_ART, "Cat", " /\\_/\\\n( -.- )\n  z z")
        tryIt("q_life", BritenixType.QUOTE, FunType.QUOTE, "Life", "Small steps every day.")
    }

    /**
     * On the detail page of the free set [key], its download sheet's "Try it" opens the try-out
     * chat, whose keyboard opens on [page] at the set's tab [tab]; [pick] tapped there is typed into
     * the chat.
     */
    private fun tryIt(key: String, type: BritenixType, page: FunType, tab: String, pick: String) {
        val intent = BriteNixIntents.createIntent(app, key, type.value, "test")!!
        val detailClass = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        val detail = Robolectric.buildActivity(detailClass, intent).setup().get()
        detail.downloadFreeSet().performClick()
        val chat = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val editor = chat.findViewById<EditText>(R.id.editInput)

        val keyboard = service.get().startOn(editor, app.packageName)
        val shown = keyboard.findViewById<FunContainerView>(R.id.container_view).findViewWithTag<ViewGroup>(page)
        val tabs = shown.getChildAt(0) as TabLayout
        waitUntil { shown.isShown && tabs.getTabAt(tabs.selectedTabPosition)?.text == tab }
        keyboard.tap(pick)
        waitUntil { editor.text.toString() == pick }
    }
}
