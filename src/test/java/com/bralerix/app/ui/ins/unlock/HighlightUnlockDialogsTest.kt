/*
 * Drives the two highlight unlock sheets through the details activity. The AppAds rule serves the
 * rewarded ads and the test content server serves the icon pictures. Each test starts both and
 * clears CallaTixRepository before building an activity, so unlock state does not carry over
 * between tests. The set sheet test reaches the details page from the list fragment, while the
 * icon sheet test builds it directly from a four-icon item. Progress is read from the count text,
 * which is compared with the count title resource formatted with the number of icons still locked.
 */
package com.bralerix.app.ui.ins.unlock

import android.app.Application
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.HighlightItemContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.ins.list.HighlightListFragment
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.synovik.inputmethod.databinding.FragmentHighlightListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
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

/**
 * A locked highlight set's unlock sheets on its detail page: each rewarded ad unlocks one icon
 * (the subscription answering unpaid); the set sheet of a set opened from its list offers saving
 * all once three are unlocked, the icon sheet turns the tapped icon's button to "save".
 */
@RunWith(RobolectricTestRunner::class)
class HighlightUnlockDialogsTest {
    @get:Rule val ads = AppAds()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Each color names one icon and the server picture of the same name.
     */
    private val colors = listOf("blue", "green", "pink", "yellow")

    /**
     * Counts the rows in the shared images collection, with a null cursor counting as zero; saving
     * is measured as the growth in this count.
     */
    private fun galleryCount(): Int =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
            ?.use { it.count } ?: 0

    /**
     * Builds HighlightDetailsActivity for an item whose four icons have keys such as key_blue,
     * each pointing at its picture on the test server.
     */
    private fun open(key: String): HighlightDetailsActivity {
        val base = TestContentServer.start()
        ads.start()
        CallaTixRepository.clear()
        val item = HighlightItem(
            key, "Test", "${base}files/img/blue.png",
            HighlightItemContent(colors.map { HighlightIconItem("${key}_$it", it, "${base}files/img/$it.png") })
        )
        return Robolectric.buildActivity(HighlightDetailsActivity::class.java,
            HighlightDetailsActivity.createIntent(app, item, TrackSpec())).setup().get()
    }

    /**
     * Formats the count title with the number left, so the assertions compare against exactly the
     * text the sheet shows.
     */
    private fun leftText(left: Int) = app.getString(R.string.highlight_count_title).format(left)

    @Test
    fun mountainFromItsListUnlocksAfterItsAdsAndSavesTheWholeSet() {
        TestContentServer.start()
        ads.start()
        CallaTixRepository.clear()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = HighlightListFragment.newInstance("hl_travel", false)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = FragmentHighlightListBinding.bind(page.requireView()).recyclerView
        // Every poll measures and lays out the list again, because the holder at position 1 exists
        // only once the loaded rows are laid out.
        waitUntil { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val activity = Robolectric.buildActivity(HighlightDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Mountain", activity.findViewById<TextView>(R.id.tvTitle).text.toString())

        // On a locked set, tvSave opens the auto unlock sheet; idling the main looper lets that
        // fragment transaction run.
        activity.findViewById<View>(R.id.tvSave).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag(HighlightAutoUnlockDialog.FRAG_TAG)!!.requireView()
        val count = sheet.findViewById<TextView>(R.id.tvCount)
        // Three icons must be unlocked before the whole set can be saved.
        assertEquals(leftText(3), count.text.toString())

        // Each rewarded ad unlocks one icon; the third unlocks the set.
        for (left in 2 downTo 0) {
            // For left values 2 and 1 the count text is polled; at 0 the save-all button appearing
            // is the signal instead.
            sheet.findViewById<View>(R.id.btnUnlockAd).performClick()
            waitUntil { if (left > 0) count.text.toString() == leftText(left) else sheet.findViewById<View>(R.id.btnSaveAll).visibility == View.VISIBLE }
        }
        // Once the set is unlocked, the ad button is hidden.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btnUnlockAd).visibility)

        val before = galleryCount()
        sheet.findViewById<View>(R.id.btnSaveAll).performClick()
        // Saving is asynchronous, so the test polls until three new images appear in the gallery.
        waitUntil { galleryCount() == before + 3 }
    }

    @Test
    fun theIconSheetUnlocksTheTappedIcon() {
        val activity = open("hl_hand")
        val options = activity.findViewById<RecyclerView>(R.id.rvOptions)
        // measure(0, 0) passes unspecified specs, which is enough for the rows to be laid out and
        // found.
        options.measure(0, 0); options.layout(0, 0, 1080, 1920)
        // Clicking the option at position 1 opens the icon sheet for that icon alone, as the item
        // count of 1 below checks.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag(HighlightHandUnlockDialog.FRAG_TAG)!!.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val action = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvAction)
        // Before its ad, the row's action reads the unlock string.
        assertEquals(app.getString(R.string.highlight_unlock), action.text.toString())

        // One ad through llUnlockNext unlocks the tapped icon, and the count is polled until it
        // shows 2 left.
        sheet.findViewById<View>(R.id.llUnlockNext).performClick()
        val count = sheet.findViewById<TextView>(R.id.tvCount)
        waitUntil { count.text.toString() == leftText(2) }
        // The list is laid out again so the row is read after it has been rebound.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(app.getString(R.string.highlight_save),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvAction).text.toString())
    }
}
