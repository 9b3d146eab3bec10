/*
 * Walks the handwriting font flow end to end with the test ads running. Creation is opened through
 * FontPageNavigator and the first-visit help dialog is accepted. Two letters are drawn with
 * synthetic touches, with an undo and a redo along the way. Saving with letters left triggers the
 * auto fill, after which the test checks the stored font and its TrueType file, the font's row on
 * the Mine page, the sticker designer and editor that row opens, and a second creation pass that
 * redraws "a". The helpers poll the main looper for asynchronous work, send touches and click
 * buttons on dialogs found by tag.
 */
package com.bralerix.handwriting.create

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.mine.HomeMineFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.mine.handwriting.MineHandWritingFontFragment
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.handwriting.editor.EditorFontActivity
import com.bralerix.handwriting.editor.vh.EditAdViewHolder
import com.bralerix.handwriting.model.ContentFontItem
import androidx.fragment.app.DialogFragment
import com.bralerix.handwriting.view.DrawCharacterView
import com.synovik.inputmethod.databinding.ActivityCreateFontBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fontdata.FontDirs
import fonts.FontEventHub
import kotlinx.coroutines.runBlocking
import navigation.FontPageNavigator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.KeyValueStore
import testing.AppAds
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreateFontActivityTest {
    /**
     * The ads rule is started at the top of the test, before any page opens.
     */
    @get:Rule val ads = AppAds()

    /**
     * Checks the condition, idling the main looper and sleeping 10 ms between checks, so both
     * posted and background work can finish; it fails with "timed out" after 20 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Sends one event whose down time and event time are both now, at view coordinates x, y with
     * no meta state. A stroke here is a down, a move and an up, in that order.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * Waits until the tagged dialog has a view, clicks the given button in it, then idles so the
     * click's effects run.
     */
    private fun clickDialog(activity: CreateFontActivity, tag: String, button: Int) {
        waitFor { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        dialog.requireView().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Covers only rows currently attached as children, not every adapter item.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    @Test
    fun twoDrawnLettersAndTheAutoFilledRestBecomeAFontListedInMyDownloadsThatOpensInTheStickerDesignerAndInTheEditorWhereALetterIsRedrawn() {
        ads.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FontPageNavigator.openCreate(host, FontPageNavigator.createTrackSpec("diy_font", "diy_font_add"))
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CreateFontActivity::class.java, intent).setup().get()
        val binding = ActivityCreateFontBinding.bind((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))

        // The first visit explains how a font is drawn.
        clickDialog(activity, "FontQuestionDialog", R.id.tvPositive)
        assertFalse(FontPageNavigator.isAvailable(activity))
        // Progress counts finished letters out of 26 and starts at "a".
        waitFor { binding.characterGroup.visibility == View.VISIBLE && binding.tvProgress.text == "0/26" }
        assertEquals("a", binding.characterView.characterText)

        // One stroke on "a"; it can be taken back and put back.
        val draw: DrawCharacterView = binding.drawCharacter
        // Touches need the view to have a size first, so the test waits for layout.
        waitFor { draw.width > 0 }
        touch(draw, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(draw, MotionEvent.ACTION_MOVE, 30f, 40f)
        touch(draw, MotionEvent.ACTION_UP, 50f, 60f)
        // A stroke enables done. Stepping back removes the stroke and disables done, while
        // enabling step forward, which puts the stroke back.
        assertTrue(binding.ivComplete.isEnabled)
        binding.ivStepPrevious.performClick()
        assertFalse(binding.ivComplete.isEnabled)
        assertTrue(binding.ivStepNext.isEnabled)
        binding.ivStepNext.performClick()
        assertTrue(binding.ivComplete.isEnabled)

        // Done moves on to "b", which is drawn and done too.
        binding.ivComplete.performClick()
        waitFor { binding.tvProgress.text == "1/26" }
        assertEquals("b", binding.characterView.characterText)
        touch(draw, MotionEvent.ACTION_DOWN, 15f, 60f)
        touch(draw, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(draw, MotionEvent.ACTION_UP, 60f, 10f)
        // Done takes one tap in 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        binding.ivComplete.performClick()
        waitFor { binding.tvProgress.text == "2/26" }

        // Saving with letters left offers to fill them in; the font is made and the result opens.
        binding.tvSave.performClick()
        clickDialog(activity, "NotFinishDialog", R.id.tvPositive)
        var result: android.content.Intent? = null
        waitFor { result = shadowOf(activity).nextStartedActivity; result != null }
        assertEquals("com.bralerix.handwriting.complete.FontCompleteActivity", result!!.component!!.className)
        val key = result!!.getStringExtra("key_font_id")!!
        assertTrue(activity.isFinishing)

        val font = runBlocking { FontEventHub.loadFontInfo(key) }
        assertNotNull(font)
        // Only the two drawn letters are stored with the font, and "a" keeps its single stroke.
        assertEquals(listOf("a", "b"), font!!.fonts.map { it.key })
        assertEquals(1, font.fonts[0].paths.size)
        val ttf = File(FontDirs.dirs.fontDir(), "$key.ttf")
        // The file must begin with the TrueType version bytes 0, 1, 0, 0.
        assertArrayEquals(byteArrayOf(0, 1, 0, 0), ttf.readBytes().copyOf(4))

        // DIY's "Mine" lists it under My downloads, fonts first, beside the standard outlines that
        // the auto fill saved.
        val mine = Robolectric.buildActivity(MineActivity::class.java, MineActivity.createIntent(activity)).setup().get()
        val home = mine.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<MineHandWritingFontFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerFontList)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // An explicit measure and layout at 1080 by 2000 pixels gives position 0 an attached
        // holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The first row is the new font, shown under its stored name.
        assertEquals(font.name, row.findViewById<TextView>(R.id.tvFontName).text.toString())

        // Its apply button takes it into the sticker designer.
        row.findViewById<View>(R.id.tvApply).performClick()
        val sticker = shadowOf(mine).nextStartedActivity
        assertEquals(StickerDesignActivity::class.java.name, sticker.component?.className)
        // The designer gets the font through KeyValueStore under PARAM_FONT_ITEM, and the item's
        // fontKey must be the new key.
        assertEquals(key, KeyValueStore.get<ContentFontItem>(StickerDesignActivity.PARAM_FONT_ITEM)?.fontKey)

        // Its edit button opens it in the editor, which shows its parts and one feed ad.
        row.findViewById<View>(R.id.ivEdit).performClick()
        val edit = shadowOf(mine).nextStartedActivity
        // The editor gets the same "key_font_id" extra as the result page.
        assertEquals(key, edit.getStringExtra("key_font_id"))
        val editor = Robolectric.buildActivity(EditorFontActivity::class.java, edit).setup().get()
        val parts = editor.findViewById<RecyclerView>(R.id.recyclerList)
        // Rows load asynchronously, and exactly one attached row must be held by an
        // EditAdViewHolder.
        waitFor { parts.rows().any { parts.getChildViewHolder(it) is EditAdViewHolder } }
        assertEquals(1, parts.rows().count { parts.getChildViewHolder(it) is EditAdViewHolder })

        // The lowercase letters open in creation, where "a" is drawn anew and the font saved again.
        parts.rows().first { it.findViewById<TextView>(R.id.tvTitle)?.text == "Lowercase letters" }.performClick()
        val redraw = Robolectric.buildActivity(CreateFontActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        val again = ActivityCreateFontBinding.bind((redraw.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        // The new page must first reload the stored stroke of "a" and be laid out before it can be
        // edited.
        waitFor { again.drawCharacter.currentKey == "a" && again.drawCharacter.hasStrokes() && again.drawCharacter.width > 0 }
        // With one stored stroke, delete leaves "a" empty before the new stroke is drawn.
        again.ivStepDelete.performClick()
        touch(again.drawCharacter, MotionEvent.ACTION_DOWN, 70f, 10f)
        touch(again.drawCharacter, MotionEvent.ACTION_MOVE, 20f, 50f)
        touch(again.drawCharacter, MotionEvent.ACTION_UP, 5f, 70f)
        again.tvSave.performClick()
        clickDialog(redraw, "NotFinishDialog", R.id.tvPositive)
        // Once the next page starts, the save is done and the font can be read back.
        waitFor { shadowOf(redraw).nextStartedActivity != null }
        val saved = runBlocking { FontEventHub.loadFontInfo(key) }!!.fonts.associate { it.key to it.paths }
        // "a" differs from the first save, while "b" keeps its paths unchanged.
        assertNotEquals(font.fonts[0].paths, saved["a"])
        assertEquals(font.fonts[1].paths, saved["b"])
    }
}
