/*
 * Opens the bio detail activity with a free bio and with a locked bio and checks what the copy
 * button does. The open helper builds both keys from the lock's type, so each case gets its own
 * keys. In the free case the text reaches the system clipboard and the test waits for the
 * recommended list to fill from the test server. In the locked case the test waits for the unlock
 * sheet fragment and checks the clipboard does not hold the text.
 */
package com.bralerix.app.ui.ins.bio

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.common.Lock
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.waitUntil

/**
 * A bio opened from the bio list: a free one is copied to the clipboard; a locked one asks to be
 * unlocked first and copies nothing. The page recommends the first highlights of the server.
 */
@RunWith(RobolectricTestRunner::class)
class BioDetailActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * The data item's background key and the bio's key are both built from lock.type. The
     * background is the first entry of BioBackgrounds.backgroundResIds.
     */
    private fun open(lock: Lock, text: String) = Robolectric.buildActivity(
        BioDetailActivity::class.java,
        BioDetailActivity.createIntent(
            app,
            BritenixDataItem("Bios", "bios_bg_${lock.type}", 3, null, lock, null, null),
            BioListItem(BritenixContent(text, "bio_${lock.type}"), BioBackgrounds.backgroundResIds[0])
        )
    ).setup().get()

    @Test
    fun aFreeBioIsCopiedAndHighlightsAreRecommended() {
        TestContentServer.start()
        val activity = open(Lock.DEFAULT, "Coffee first")
        activity.findViewById<View>(R.id.tvCopy).performClick()
        // Polls the first clip item's text rather than checking once, since the copy may land
        // later.
        waitUntil { clipboard.primaryClip?.getItemAt(0)?.text == "Coffee first" }

        val list = activity.findViewById<RecyclerView>(R.id.rvSticker)
        // A null adapter counts as zero rows.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun aLockedBioOpensTheUnlockSheetInsteadOfCopying() {
        val activity = open(Lock.VIDEO, "Locked words")
        activity.findViewById<View>(R.id.tvCopy).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment"))
        // An empty clipboard also passes: the call chain yields null, which does not equal the
        // text.
        assertFalse(clipboard.primaryClip?.getItemAt(0)?.text == "Locked words")
    }
}
