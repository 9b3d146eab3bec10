/*
 * Feeds the preview adapter a letter row and an action row and records what the callback receives.
 * Each row is built with onCreateViewHolder and onBindViewHolder, without a RecyclerView. A letter
 * tap reports the letter's text; the action row shows the label for the font's status and reports
 * that status when tapped.
 */
package com.bralerix.zallerio

import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.zallerio.preview.ZalleRioPreviewListAdapter
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ug.ActionStatus
import zallerio.preview.ZalleRioPreviewAction
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter

@RunWith(RobolectricTestRunner::class)
class ZalleRioPreviewListAdapterTest {

    @Test
    fun theActionRowFollowsTheFontsStatusAndReportsItOnTap() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val adapter = ZalleRioPreviewListAdapter(context)
        val statuses = mutableListOf<ActionStatus>()
        val letters = mutableListOf<String?>()
        adapter.onItemClickListener = object : ZalleRioPreviewCallback {
            override fun onStatusChanged(status: ActionStatus) { statuses.add(status) }
            override fun onLetterClicked(letter: ZalleRioPreviewLetter?, position: Int) { letters.add(letter?.text) }
        }
        adapter.setPreviews(listOf(ZalleRioPreviewLetter("ⓐⓑⓒ"), ZalleRioPreviewAction(ActionStatus.ADD)))
        val parent = FrameLayout(context)

        // The view type comes from the item's position, so position 0 builds a letter holder and
        // position 1 an action holder.
        val letter = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(letter, 0)
        letter.itemView.performClick()
        assertEquals(listOf("ⓐⓑⓒ"), letters)

        val action = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(action, 1)
        val button = action.itemView.findViewById<TextView>(R.id.btnAction)
        assertEquals(context.getString(R.string.download), button.text.toString())

        // The holder is bound again after the status change so the button shows the new label.
        adapter.onZalleRioStatusChanged(ActionStatus.LOCKED)
        adapter.onBindViewHolder(action, 1)
        assertEquals(context.getString(R.string.unlock), button.text.toString())
        button.performClick()
        // Only the tap reports a status; neither the first binding with ADD nor the change to
        // LOCKED put anything in the list.
        assertEquals(listOf(ActionStatus.LOCKED), statuses)
    }
}
