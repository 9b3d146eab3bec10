/*
 * Checks the path from a small home-screen widget tap into MineDownloadActivity and its widget
 * library. A Widget keyed "dl_flip", with images served by the test content server, is added to
 * the SMALL library. The intent factory registered with WidgetManager then turns a tap bundle into
 * the activity's intent. The library fragment in contentContainer is polled until its
 * WidgetAdapter holds dl_flip and that row has a holder. The toolbar's delete and confirm buttons
 * then switch the row's delete icon on and off, and the back button finishes the activity.
 */
package com.bralerix.app.main.mine.download

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.widget.adapter.WidgetAdapter
import com.kk.widget.library.WidgetLibraryFragment
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.widget.manager.WidgetManager
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.waitUntil

/**
 * A tap on a home-screen widget opens its size's widget library; the toolbar's edit button puts
 * the kept widgets in delete mode and the confirm button takes them out of it.
 */
@RunWith(RobolectricTestRunner::class)
class MineDownloadActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Measures and lays out the list at 1080 by 1920 so RecyclerView creates holders; it is called
     * again after each mode change, before holders are read.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aWidgetTapOpensItsLibraryWhoseToolbarEditsTheKeptWidgets() {
        // start gives the server's base address, which the widget image URLs below are built on.
        val base = TestContentServer.start()
        WidgetManager.addWidgetToLibrary(WidgetSize.SMALL, Widget(
            "dl_flip", 24, 1, "${base}files/widget/bg_wide.png", "${base}files/widget/bg_wide.png",
            "${base}files/widget/bg_tall.png", title = "Flip", textColor = "#FFFFFF"
        ))
        val tap = Bundle().apply {
            putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
            // The size is sent as the enum ordinal, matching the WidgetSize.SMALL the widget was
            // added under.
            putInt("widgetSize", WidgetSize.SMALL.ordinal)
            putString("source", "widget")
        }
        // getIntentFactory may return null; the non-null assertion makes the test fail at once if
        // no factory is registered.
        val intent = WidgetManager.getIntentFactory()!!.invoke(context, tap)
        assertEquals(MineDownloadActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(MineDownloadActivity::class.java, intent).setup().get()
        val library = activity.supportFragmentManager.findFragmentById(R.id.contentContainer) as WidgetLibraryFragment
        lateinit var list: RecyclerView
        // -1 until the adapter has been searched; indexOfFirst also gives -1 while dl_flip is
        // absent.
        var kept = -1
        waitUntil {
            list = library.view?.findViewById(R.id.rvWidgets) ?: return@waitUntil false
            val adapter = list.adapter as? WidgetAdapter ?: return@waitUntil false
            kept = (0 until adapter.itemCount).indexOfFirst { (adapter.getItem(it) as? Widget)?.key == "dl_flip" }
            // Layout runs inside the wait, so a holder for the found position can exist when the
            // condition is checked.
            layOut(list)
            kept >= 0 && list.findViewHolderForAdapterPosition(kept) != null
        }
        // Looked up again on each call, because a layout pass can bind a different holder to the
        // position.
        fun deleteIcon() = list.findViewHolderForAdapterPosition(kept)!!.itemView.findViewById<View>(R.id.deleteIV)
        assertEquals(View.GONE, deleteIcon().visibility)

        activity.findViewById<View>(R.id.imgToolbarDelete).performClick()
        layOut(list)
        assertEquals(View.VISIBLE, deleteIcon().visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imgToolbarConfirm).visibility)
        // In edit mode the delete button hides while the confirm button shows, so only one of the
        // two is on the toolbar.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imgToolbarDelete).visibility)

        activity.findViewById<View>(R.id.imgToolbarConfirm).performClick()
        layOut(list)
        assertEquals(View.GONE, deleteIcon().visibility)
        // Confirming brings the toolbar's delete button back and hides the row's delete icon.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imgToolbarDelete).visibility)

        activity.findViewById<View>(R.id.imgToolbarBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
