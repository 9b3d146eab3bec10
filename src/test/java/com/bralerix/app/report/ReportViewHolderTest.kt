/*
 * Binds the report row view holder twice. It checks that the select icon follows the item's flag,
 * that the reason text is shown, and that a tap hands the bound reason to the callback.
 */
package com.bralerix.app.report

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportViewHolderTest {

    @Test
    fun aRowShowsItsReasonAndHandsItOnWhenTapped() {
        // A bare FrameLayout is enough of a parent for create to inflate the row.
        val holder = ReportViewHolder.create(FrameLayout(ApplicationProvider.getApplicationContext<Context>()))
        val tapped = mutableListOf<String>()
        holder.bind(ReportItem(true, "Spam")) { tapped += it }
        assertTrue(holder.itemView.findViewById<ImageView>(R.id.ivSelect).isSelected)
        assertEquals("Spam", holder.itemView.findViewById<TextView>(R.id.tvReport).text.toString())

        holder.bind(ReportItem(false, "Other")) { tapped += it }
        assertFalse(holder.itemView.findViewById<ImageView>(R.id.ivSelect).isSelected)
        holder.itemView.findViewById<android.view.View>(R.id.llReport).performClick()
        // The tap reports the reason from the latest bind, and reports it once.
        assertEquals(listOf("Other"), tapped)
    }
}
