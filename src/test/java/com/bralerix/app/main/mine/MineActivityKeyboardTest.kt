/*
 * Lists, applies and deletes one downloaded keyboard pack from the mine screen. The packs folder
 * is emptied and a single empty folder for "com.example.pinktheme" is created, and
 * ThemeManager.release is called before MineActivity opens. The keyboard page is the fourth pager
 * tab, and its list is measured and laid out by hand so that view holders exist. Tapping the
 * pack's row applies it and starts TryoutKeyboardActivity with the pack name. The toolbar delete
 * button turns on edit mode, and confirming the "confirm" dialog removes the folder, the pack
 * theme and its applied state.
 */
package com.bralerix.app.main.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardFragment
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pack.PackManager
import testing.TestContentServer
import theme.ThemeManager

@RunWith(RobolectricTestRunner::class)
class MineActivityKeyboardTest {

    @Test
    fun aDownloadedKeyboardIsListedAppliedAndDeleted() {
        TestContentServer.start()
        val packageName = "com.example.pinktheme"
        // The only downloaded pack (packs an earlier test left behind are removed first).
        PackManager.getInstance().packDir(packageName).parentFile?.listFiles()?.forEach { it.deleteRecursively() }
        PackManager.getInstance().packDir(packageName).mkdirs()
        // The theme manager is released after the folder is rebuilt and before the activity is
        // created, so the activity's first theme reads come after the release.
        ThemeManager.getInstance().release()

        val controller = Robolectric.buildActivity(
            MineActivity::class.java,
            MineActivity.createIntent(ApplicationProvider.getApplicationContext())
        ).setup()
        val activity = controller.get()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single()
        // The keyboard page is the fourth tab.
        home.requireView().findViewById<ViewPager2>(R.id.pagerDownload).setCurrentItem(3, false)
        // Idling the main looper lets the pager create the fourth page before it is looked up.
        ShadowLooper.idleMainLooper()
        val page = home.childFragmentManager.fragments.filterIsInstance<MineDownloadKeyboardFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvKeyboardList)
        // RecyclerView creates holders only during layout; without this measure and layout pass,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        // Rows: custom header, the DIY tile, downloaded header, the pack's theme.
        fun packRow() = list.findViewHolderForAdapterPosition(3)!!.itemView
        packRow().findViewById<View>(R.id.imgThemeItem).performClick()
        assertTrue(ThemeManager.getInstance().isThemeApplied(packageName))
        val tryout = shadowOf(activity).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component?.className)
        // The pack name reaches the try-out screen through the "key_tryout_pack_name" extra.
        assertEquals(packageName, tryout.getStringExtra("key_tryout_pack_name"))

        // Edit mode shows the delete button of the user's themes; the deletion is confirmed.
        home.requireView().findViewById<View>(R.id.imgToolbarDelete).performClick()
        // The list is laid out again after edit mode is turned on, so the row read next reflects
        // that mode.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val delete = packRow().findViewById<View>(R.id.imgDelete)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        ShadowLooper.idleMainLooper()
        // The confirm dialog is held by the page's child fragment manager, not by the activity's.
        val dialog = page.childFragmentManager.findFragmentByTag("confirm") as GeneralDialogFragment
        dialog.requireView().findViewById<View>(R.id.tvPositive).performClick()
        ShadowLooper.idleMainLooper()

        // Deleting must remove the folder on disk, the entry in packThemes, and the applied mark
        // set by the tap above.
        assertFalse(PackManager.getInstance().packDir(packageName).exists())
        assertTrue(ThemeManager.getInstance().packThemes.none { it.packageName == packageName })
        assertFalse(ThemeManager.getInstance().isThemeApplied(packageName))
        controller.pause().stop().destroy()
    }
}
