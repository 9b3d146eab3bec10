/*
 * Checks the greetings rules under Robolectric by calling the real objects directly rather than
 * through screens. Saved greetings go into FestivalDBSource and are read back by language and
 * category, and GreetingsViewModel.transform merges them ahead of an online category.
 * FestivalListAdapter is filled with view items and asked for headers and icons.
 * HalloweenViewModel is attached to an intent built by hand. The last test sets the editor's
 * package on KeyboardSettings before each typed word, because the expected outcome depends on
 * which editor has focus.
 */
package halloween

import com.android.inputmethod.latin.LatinIME
import android.app.Application
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import app.festival.HalloweenHelper
import com.bralerix.app.db.FestivalDBSource
import config.KeyboardSettings
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalItem
import halloween.data.module.FestivalViewItem
import halloween.ui.adapter.FestivalListAdapter
import halloween.viewmodel.GreetingsViewModel
import halloween.viewmodel.HalloweenViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitValue
import util.PrefUtils

/** The rules the greetings screens rest on: what is held, in which order, under which header. */
@RunWith(RobolectricTestRunner::class)
class GreetingsRulesTest {
    /**
     * Application context, used only by the last test to read the animation flag through
     * PrefUtils.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds a FestivalItem whose text is "text <key>"; the language defaults to en, so only the
     * Spanish case has to name it.
     */
    private fun item(key: String, category: String, lan: String = "en") = FestivalItem(key, lan, "text $key", category, 0L)

    @Test
    fun savedGreetingsComeFirstReplaceTheirOnlineCopiesAndAreKeptPerLanguageAndCategory() = runBlocking {
        // The saves run in the order a, b, c, d, and the reads below expect newest first, so this
        // order fixes the expected lists.
        FestivalDBSource.save(item("a", "Love"))
        FestivalDBSource.save(item("b", "Love"))
        FestivalDBSource.save(item("c", "Love", lan = "es"))
        FestivalDBSource.save(item("d", "Morning"))

        // The latest saved comes first; other languages and categories stay apart.
        assertEquals(listOf("b", "a"), FestivalDBSource.getByLanAndCategory("en", "Love")!!.map { it.key })
        // getAllReverse spans every language and category, so all four keys are expected, newest
        // first; the filter drops any other rows already in the store so only these keys are
        // compared.
        assertEquals(listOf("d", "c", "b", "a"), FestivalDBSource.getAllReverse()!!.map { it.key }.filter { it in setOf("a", "b", "c", "d") })

        // Online greetings {a, x}: the saved b, a come first (held), then only x (not held).
        val online = FestivalCategoryItem("en", "Love", listOf(item("a", "Love"), item("x", "Love")))
        // A fresh GreetingsViewModel needs no set-up before transform; the held rows it puts first
        // come from the saves above, so this call must follow them.
        val merged = GreetingsViewModel().transform(online)
        assertEquals(listOf("b" to true, "a" to true, "x" to false), merged.map { it.key to it.locked })
    }

    @Test
    fun theListStartsAHeaderAtEachCategoryAndKnowsTitlesInEveryLanguage() {
        val adapter = FestivalListAdapter()
        adapter.setList(listOf("Natal", "Natal", "Love", "Unknown").mapIndexed { i, c ->
            FestivalViewItem.from(item("k$i", c), false) })
        // A header starts wherever the category differs from the row before: Natal at 0 is true,
        // Natal again at 1 is false, Love at 2 and Unknown at 3 are true. Position 4 lies past the
        // four items and is no header.
        assertEquals(listOf(true, false, true, true, false), (0..4).map { adapter.isCategoryFistItem(it) })
        // Love first appears at position 2; Thanks is not in the list, which gives -1.
        assertEquals(2, adapter.getFirstPositionByCategoryId("Love"))
        assertEquals(-1, adapter.getFirstPositionByCategoryId("Thanks"))
        // Natal is expected to map to the Christmas icon, so titles are matched in more than one
        // language.
        assertEquals(R.drawable.ic_greetings_christmas, adapter.getCategoryIcon(0))
        assertEquals(R.drawable.ic_greetings_love, adapter.getCategoryIcon(2))
        // An unknown title and the loading row at the end have no icon.
        assertEquals(0, adapter.getCategoryIcon(3))
        assertEquals(0, adapter.getCategoryIcon(4))
    }

    @Test
    fun theDetailOffersTheUnlockOnlyForAGreetingNotHeldAndKeepsItOnceEarned() {
        // Each call builds a fresh view model attached to an intent that carries the item under
        // key_resource and the source page under key_source.
        fun open(item: FestivalViewItem) = HalloweenViewModel().apply {
            attach(Intent().putExtra("key_resource", item).putExtra("key_source", "greetings"))
        }
        val held = open(FestivalViewItem.from(item("h", "Love"), true))
        // In these assertions a held greeting reports status 2 and one not held reports 0.
        assertEquals(2, held.getStatus().value)
        assertTrue(held.isEnableUser())

        val locked = open(FestivalViewItem.from(item("u", "Thanks"), false))
        assertEquals(0, locked.getStatus().value)
        assertFalse(locked.isEnableUser())
        assertFalse(locked.isVipUser())
        // The lock tracking spec takes its page name from the key_source extra.
        assertEquals("greetings", locked.getLockTrackSpec().pageName)

        // The unlock completes asynchronously, so the status is awaited until it turns 2. The
        // greeting is then expected in the store under en/Thanks as the only row there.
        locked.unlockedResource()
        locked.getStatus().awaitValue { it == 2 }
        assertTrue(locked.isEnableUser())
        assertEquals(listOf("u"), runBlocking { FestivalDBSource.getByLanAndCategory("en", "Thanks") }!!.map { it.key })
    }

    @Test
    fun typingTheFestivalWordInAnotherAppShowsItsAnimationOnlyOnce() {
        // Preference flag for the Christmas animation; it stays false until a word counts.
        val key = "pref_show_halloween_keyboard_animchristmas"
        // In the app's own editor the word does nothing.
        KeyboardSettings.getInstance().setEditorInfo(EditorInfo().apply { packageName = LatinIME.q()?.packageName })
        HalloweenHelper.onWordTyped("Christmas")
        assertFalse(PrefUtils.getBoolean(app, key, false))

        KeyboardSettings.getInstance().setEditorInfo(EditorInfo().apply { packageName = "com.chat" })
        // Both xmas and CHRISTMAS are typed in the same foreign editor, but only the latter sets
        // the flag, so matching ignores case and does not accept this other spelling.
        HalloweenHelper.onWordTyped("xmas")
        assertFalse(PrefUtils.getBoolean(app, key, false))
        HalloweenHelper.onWordTyped("CHRISTMAS")
        assertTrue(PrefUtils.getBoolean(app, key, false))
    }
}
