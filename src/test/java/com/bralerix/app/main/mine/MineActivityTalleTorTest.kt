/*
 * Lists, copies and deletes one saved text art on the mine screen's third tab. The app database is
 * cleared and one BritenixItemProfile with key "art1" and type TEXT_ART is inserted on
 * Dispatchers.IO before MineActivity opens. The page's list must show three rows. The art's copy
 * button puts its content on the clipboard. After the toolbar delete button turns on edit mode,
 * the art's delete button and the confirm dialog remove it, leaving two rows and no stored row for
 * "art1".
 */
package com.bralerix.app.main.mine

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import britenix.BritenixType
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.db.AppDbHelper
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.mine.talletor.MineTalleTorFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MineActivityTalleTorTest {

    @Test
    fun anOwnTextArtIsListedCopiedAndDeleted() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dao = AppDbHelper.getDatabase().getAppCommonDao()
        // runBlocking waits for the IO work to finish, so the art is stored before the activity is
        // built.
        runBlocking(Dispatchers.IO) {
            // Only this art is stored (arts an earlier test saved are cleared first).
            AppDbHelper.getDatabase().clearAllTables()
            // Only the key, the type and the content are checked below; the other arguments are
            // passed as they stand.
            dao.insert(BritenixItemProfile("art1", "Heart", BritenixType.TEXT_ART.value, "⬜❤️⬜", 0, 2, "", 5L, 5L, ""))
        }

        val controller = Robolectric.buildActivity(MineActivity::class.java, MineActivity.createIntent(context)).setup()
        val activity = controller.get()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single()
        // The text-art page is the third tab.
        home.requireView().findViewById<ViewPager2>(R.id.pagerDownload).setCurrentItem(2, false)
        // Idling the main looper lets the pager create the third page before it is looked up.
        ShadowLooper.idleMainLooper()
        val page = home.childFragmentManager.fragments.filterIsInstance<MineTalleTorFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvKeyboardList)
        // Rows: custom header, the create tile, the art.
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // RecyclerView creates holders only during layout, so the list is measured and laid out
        // before a row is read by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // Position 2 is the art row, which comes after the header and the create tile.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivCopy).performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item must equal the stored content exactly.
        assertEquals("⬜❤️⬜", clipboard.primaryClip!!.getItemAt(0).text.toString())

        home.requireView().findViewById<View>(R.id.imgToolbarDelete).performClick()
        ShadowLooper.idleMainLooper()
        // Laid out again after edit mode is turned on, so the row read next shows its delete
        // button.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        ShadowLooper.idleMainLooper()
        // The confirm dialog belongs to the page's child fragment manager.
        val dialog = page.childFragmentManager.findFragmentByTag("confirm") as GeneralDialogFragment
        dialog.requireView().findViewById<View>(R.id.tvPositive).performClick()
        // The delete is confirmed asynchronously; the list drops from three rows to two once the
        // art is gone.
        waitUntil { (list.adapter?.itemCount ?: 0) == 2 }

        // The store is queried on IO as well, and no row may remain for "art1".
        assertNull(runBlocking(Dispatchers.IO) { dao.findByContentKey("art1") })
        controller.pause().stop().destroy()
    }
}
