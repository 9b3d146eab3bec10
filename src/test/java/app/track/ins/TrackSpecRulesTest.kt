/*
 * Covers TrackSpec's unlock fields and its transfer through Intents, Bundles and copyFrom. It also
 * covers the event logs written by TrackReporter and ThemePackTrack, which are read back from
 * Robolectric's log under the FirebaseAnalytics tag.
 */
package app.track.ins

import android.content.Intent
import android.os.Bundle
import app.extension.putSource
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.unlockType
import com.bralerix.app.track.TrackSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TrackSpecRulesTest {

    @Test
    fun unlockTypeFollowsTheLockAndTheUnpaidState() {
        // A null lock maps the same way as DEFAULT.
        assertEquals("0", (null as Lock?).unlockType())
        assertEquals("0", Lock.DEFAULT.unlockType())
        assertEquals("ad", Lock.VIDEO.unlockType())

        // A DEFAULT lock is free: the limit and the count are ignored, and the cost is -1.
        val free = TrackSpec().applyLockUnlock(Lock.DEFAULT, isLimitLocked = true, count = 3)
        assertEquals("0" to -1, free.unlockType to free.costCnt)
        // A limit-locked VIDEO lock gives ca with cost 0.
        val limited = TrackSpec().applyLockUnlock(Lock.VIDEO, isLimitLocked = true)
        assertEquals("ca" to 0, limited.unlockType to limited.costCnt)
        // A VIDEO lock without the limit costs the given count.
        val byAds = TrackSpec().applyLockUnlock(Lock.VIDEO, count = 3)
        assertEquals("ad" to 3, byAds.unlockType to byAds.costCnt)
        assertEquals("free" to "vip_ad", Lock.DEFAULT.unlockListOf() to Lock.VIDEO.unlockListOf())
    }

    @Test
    fun aSpecKeepsTpAndExtrasThroughIntentsBundlesAndCopies() {
        val spec = TrackSpec().apply {
            pageName = "home"
            setTp("0")
            putSource("banner")
            putExtra("type", "from_extra")
        }
        // Each transfer must give back an equal spec, with tp, source and extras included.
        val fromIntent = Intent().apply { putSpecInIntent(spec) }.getSpecFromIntent()!!
        val fromBundle = Bundle().apply { putSpecInBundle(spec) }.getSpecFromBundle()!!
        for (copy in listOf(fromIntent, fromBundle, TrackSpec().apply { copyFrom(spec) })) {
            assertEquals(spec, copy)
            assertEquals("banner", copy.getSource())
        }
        // An Intent without a spec gives a default spec, and a null Intent gives null.
        assertEquals(TrackSpec(), Intent().getSpecFromIntent())
        assertNull((null as Intent?).getSpecFromIntent())

        val bundle = spec.toBundle()
        // tp is stored under is_tp and each extra under its own key, while cost_cnt is absent for
        // this spec.
        assertEquals("0", bundle.getString("is_tp"))
        assertEquals("from_extra", bundle.getString("type"))
        assertFalse(bundle.containsKey("cost_cnt"))
    }

    @Test
    fun reportsNameTheEventAndAddTheOpenTypeOutsideTheKeyboard() {
        // Clears earlier logs so that the indexes below point at this test's reports.
        ShadowLog.clear()
        // key_source holds a value that must not reach the log.
        val spec = TrackSpec().apply { pageName = "p"; putExtra("key_source", "hidden") }
        TrackReporter.report("rs_detail_page", "show", spec)
        TrackReporter.report("kb_port_bar", "click", spec)
        val logs = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        // The event name is the page, an underscore and the action; the rs event carries open_type
        // and the kb event does not.
        assertTrue(logs[0], logs[0].startsWith("rs_detail_page_show ") && "open_type=" in logs[0])
        assertTrue(logs[1], logs[1].startsWith("kb_port_bar_click ") && "open_type=" !in logs[1])
        assertTrue(logs.none { "hidden" in it })
    }

    @Test
    fun pageNameComesFromTheIntentUnlessTheApplyPopupAlreadyHasOne() {
        val intent = Intent().putSource("wallpaper_list")
        val detail = TrackSpec().apply { pageName = "old" }
        // Detail show takes its page name from the intent's source, replacing old.
        ThemePackTrack.trackRsDetailShow(intent, detail)
        assertEquals("wallpaper_list", detail.pageName)
        val popup = TrackSpec().apply { pageName = "kept" }
        // The apply popup keeps a page name it already has.
        ThemePackTrack.trackRsApplyShow(intent, popup)
        assertEquals("kept", popup.pageName)
    }
}
