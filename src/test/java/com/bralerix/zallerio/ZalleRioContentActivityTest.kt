/*
 * Drives the cool-font detail end to end. A list fragment loads from the test content server into
 * a bare host activity, and a row tap becomes the started intent. That intent then builds the
 * detail activity under test. Helpers lay out a RecyclerView at a fixed size so its rows exist,
 * find the action button in the grid's last row, and fetch the unlock sheet by its fragment tag.
 * One test downloads and applies a free font; the other clears the limited-unlock state, starts
 * the ad rule and unlocks a locked font through its rewarded ad.
 */
package com.bralerix.zallerio

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.fragment.ZalleRioListFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.TestContentServer
import testing.waitUntil
import java.util.concurrent.TimeUnit

/** A cool font of the fonts tab's list, opened in its detail, whose letter grid ends with its action. */
@RunWith(RobolectricTestRunner::class)
class ZalleRioContentActivityTest {
    /**
     * JUnit rule for the ads; only the locked-font test starts it, before it opens the detail.
     */
    @get:Rule val ads = AppAds()

    /**
     * Robolectric gives views no size of their own, so the list is measured and laid out at a
     * fixed 1080 by 4000 pixels. This makes the adapter bind a holder for the position; the !!
     * fails the test if the row still lies outside that height.
     */
    private fun RecyclerView.rowAt(position: Int): View {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        measure(exactly(1080), exactly(4000))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the font at [position] of the popular list and opens the detail it starts. */
    private fun openDetail(position: Int): ZalleRioContentActivity {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ZalleRioListFragment.newInstance("cf_popular", "Popular")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Blocks until the list holds more rows than the index: position 0 needs at least one row,
        // position 2 at least three.
        waitUntil { (list.adapter?.itemCount ?: 0) > position }
        list.rowAt(position).performClick()
        // Runs the click's posted work so the activity start is recorded on the host's shadow
        // before it is read.
        ShadowLooper.idleMainLooper()
        return Robolectric.buildActivity(ZalleRioContentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * The action row is the grid's last item, so the button is looked up in the row at itemCount -
     * 1.
     */
    private fun ZalleRioContentActivity.actionButton(): TextView {
        val grid = findViewById<RecyclerView>(R.id.recyclerList)
        return grid.rowAt(grid.adapter!!.itemCount - 1).findViewById(R.id.btnAction)
    }

    private fun ZalleRioContentActivity.unlockSheet(): View {
        val sheet = supportFragmentManager.findFragmentByTag("UnlockSheetFragment")
        return (sheet as UnlockBottomSheetFragment).requireView()
    }

    @Test
    fun aFreeFontIsDownloadedFromItsActionThenAppliedAndTriedOut() {
        val activity = openDetail(0)
        assertEquals("Circled", activity.findViewById<TextView>(R.id.tvZalleRioTitle).text.toString())
        val action = activity.actionButton()
        assertEquals(activity.getString(R.string.download), action.text.toString())

        action.performClick()
        // Two seconds of main-looper time let the download finish before the sheet's apply button
        // is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val apply = activity.unlockSheet().findViewById<View>(R.id.btnApply)
        assertTrue(apply.isShown)
        apply.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("cf_circled", ZalleRioManager.getInstance().getSelectedResource()?.mID)
        assertEquals(TryoutZalleRioActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLockedFontIsUnlockedByTheRewardedAdOfItsAction() {
        // An ad timer an earlier test left running ends here, so a VIP font is locked.
        LimitUnlockManager.onUnlockTimerFinish()
        waitUntil { LimitUnlockManager.statusData.value?.peekContent()?.mode != 1 }
        // With the timer status off mode 1, the cached mode is forced to 0 so the VIP font at
        // position 2 opens locked.
        LimitUnlockManager.cache.mode = 0
        ads.start()
        val activity = openDetail(2)
        assertEquals("Bold", activity.findViewById<TextView>(R.id.tvZalleRioTitle).text.toString())
        val action = activity.actionButton()
        assertEquals(activity.getString(R.string.unlock), action.text.toString())

        action.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.unlockSheet()
        assertTrue(sheet.findViewById<View>(R.id.llUnlockContent).isShown)
        // The sheet's ad button shows the cool-font detail's rewarded placement of the bundled ad
        // config; its reward unlocks the font, which is then downloaded and can be applied.
        assertEquals("cf_detail_unlock_rw", activity.unlockAd.adId)
        sheet.findViewById<View>(R.id.btnUnlockAd).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(sheet.findViewById<View>(R.id.btnApply).isShown)
    }
}
