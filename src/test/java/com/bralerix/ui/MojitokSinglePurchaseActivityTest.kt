/*
 * Checks what MojitokSinglePurchaseActivity does once a sticker pack is saved. The test first
 * registers a receiver on the local sticker-added action and stores a value under
 * "sticker2_last_display_item". Running StickerGroupSaver's SaveTask for the pack should then
 * finish the page, set the pack's display-item key to 1, remove the last-display entry, and
 * broadcast the pack exactly once. When the page is launched without a pack, it should finish at
 * once.
 */
package com.bralerix.ui

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.bralerix.model.Sticker2
import core.StickerGroupSaver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.waitUntil
import util.PrefUtils
import utils.KeyboardUtils

/** The single sticker-pack purchase screen, opened for a pack, and what it does once the pack is saved. */
@RunWith(RobolectricTestRunner::class)
class MojitokSinglePurchaseActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aSavedPackIsMarkedShownAnnouncedToTheKeyboardAndThePageCloses() {
        val group = Sticker2.StickerGroup().apply { key = "pack"; name = "Pack"; icon = "" }
        val announced = mutableListOf<String?>()
        // Records the key of each announced group, so the final list shows both how many
        // announcements came and for which pack.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                announced += intent.getParcelableExtra<Sticker2.StickerGroup>("group")?.key
            }
        }, IntentFilter("font.icons.design.keyboards.widgets.themes.pink.wallpaper.sticker_added"))
        // Seeds a value so that its removal after the save can be observed.
        PrefUtils.putString(app, "sticker2_last_display_item", "other")

        val activity = Robolectric.buildActivity(MojitokSinglePurchaseActivity::class.java,
            MojitokSinglePurchaseActivity.newIntent(app, group)).setup().get()
        // With a pack given, the page stays open until the save is done.
        assertFalse(activity.isFinishing)

        // The task is given the activity; the page's finishing is awaited rather than checked
        // once.
        StickerGroupSaver.SaveTask(group, activity).execute()
        waitUntil { activity.isFinishing }
        assertEquals(1, PrefUtils.getInt(app, KeyboardUtils.getDisplayItemKey(group), 0))
        assertFalse(PrefUtils.contains(app, "sticker2_last_display_item"))
        assertEquals(listOf<String?>("pack"), announced)
    }

    @Test
    fun withoutAPackThePageClosesAtOnce() {
        val activity = Robolectric.buildActivity(MojitokSinglePurchaseActivity::class.java,
            Intent(app, MojitokSinglePurchaseActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
    }
}
