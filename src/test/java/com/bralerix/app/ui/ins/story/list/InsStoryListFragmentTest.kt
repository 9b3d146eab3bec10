/*
 * Hosts the story list fragment in a bare activity and waits for its rows to arrive from the test
 * server. For each template it clicks the thumbnail, pops the intent that click started, and
 * builds the editor activity from it. It then reads each editor's view model record to check the
 * layer counts. Finally it adds text in the second editor and saves, expecting the unlock screen
 * to be started.
 */
package com.bralerix.app.ui.ins.story.list

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.story.edit.InsStoryEditActivity
import com.bralerix.app.ui.ins.story.edit.InsStoryEditViewModel
import com.bralerix.app.ui.ins.story.unlock.InsStoryUnlockActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil

/** The Ins tab's stories: the bundled templates, whose pictures come from the server the app is set to. */
@RunWith(RobolectricTestRunner::class)
class InsStoryListFragmentTest {

    @Test
    fun twoTemplatesOpenWithTheirPicturesAndLayersAndOneIsEditedAndSaved() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, InsStoryListFragment.create()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        // The gallery entry, then the two templates.
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // Positions 1 and 2 are the two templates; position 0 is the gallery entry and is skipped.
        val editors = (1..2).map {
            // The list is measured and laid out before each lookup because
            // findViewHolderForAdapterPosition only finds laid-out rows; an exact 720x2000 leaves
            // room for all three.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 2000)
            (list.findViewHolderForAdapterPosition(it) as InsStoryListAdapter.TemplateViewHolder).viewBinding.ivTemplate.performClick()
            // nextStartedActivity pops the latest recorded intent, so each pass builds the editor
            // its own click started.
            Robolectric.buildActivity(InsStoryEditActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        }

        // Each story holds its template's picture under its one or two photo layers.
        val stories = editors.map { ViewModelProvider(it)[InsStoryEditViewModel::class.java].storyRecord }
        // The records load asynchronously, so the test polls until both are set.
        waitUntil { stories.all { it.value != null } }
        // Each count is the background plus the photo layers: one photo layer gives 2, two give 3.
        assertEquals(listOf(2, 3), stories.map { it.value!!.layers.size })

        val editor = editors[1]
        editor.findViewById<View>(R.id.menuFont).performClick()
        // The font menu adds a text layer, taking the second story from 3 to 4 layers.
        assertEquals(4, stories[1].value!!.layers.size)
        editor.findViewById<View>(R.id.btnSave).performClick()
        // Saving works asynchronously, so the test polls until the unlock activity has been
        // started.
        waitUntil { shadowOf(editor).nextStartedActivity?.component?.className == InsStoryUnlockActivity::class.java.name }
    }
}
