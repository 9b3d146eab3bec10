/*
 * Checks the CallaTix preview activity against choices set straight into CallaTixRepository: the
 * second avatar and the first highlight of page 0, with no bio. After launch it waits until the
 * highlight list holds one row per icon of that highlight, and checks that the bio falls back to
 * the default. It also waits for at least four rows in the embedded IconRecommendListFragment.
 * Finally it checks that back finishes the activity and clears both choices.
 */
package com.quaberia.diy.ins.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.extension.putPageName
import com.bralerix.app.ui.icon.recommend.IconRecommendListFragment
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.synovik.inputmethod.databinding.ActivityCallaTixPreviewBinding
import com.synovik.inputmethod.databinding.FragmentIconRecommendListBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
class CallaTixPreviewActivityTest {

    /**
     * Uses the same polling as the other tests, but with a 5 second deadline, 10 ms sleeps, and
     * idleMainLooper running only what is already due.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun thePreviewShowsTheChosenProfileAndIconsAndBackClearsTheChoice() {
        TestContentServer.start()
        CallaTixRepository.clear()
        // What the avatar and highlight pages leave chosen; no bio was chosen.
        val (avatar, highlight) = runBlocking {
            // runBlocking is used because the list getters suspend. The second part of each pair
            // is the item list, so index 1 needs at least two avatars on page 0.
            CallaTixRepository.getAvatarList(0).second[1] to CallaTixRepository.getHighlightList(0).second[0]
        }
        CallaTixRepository.setSelectedAvatarData(avatar)
        CallaTixRepository.setSelectedHighlightData(highlight)

        // Started as the unlock-all sheet starts it.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CallaTixPreviewActivity::class.java)
        intent.putPageName("diy_ins_page")
        intent.putExtra("enter_type", 0)
        val activity = Robolectric.buildActivity(CallaTixPreviewActivity::class.java, intent).setup().get()
        // The first child of the content view is the inflated layout, so binding it gives typed
        // access to its views.
        val views = ActivityCallaTixPreviewBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        )

        // A null adapter counts as zero rows; waiting stops once any highlight icon row is bound.
        idleUntil { views.rvHighLight.adapter?.itemCount ?: 0 > 0 }
        assertEquals(highlight.highlightContent!!.hlConfigs!!.size, views.rvHighLight.adapter!!.itemCount)
        // The bio falls back to the default one.
        assertEquals(CallaTixRepository.getDefaultBio().content.content, views.tvDesc.text.toString())

        // The recommended icon packs below come from the content server, then the loading row.
        val icons = activity.supportFragmentManager.findFragmentById(views.iconFragmentContainer.id) as IconRecommendListFragment
        val list = FragmentIconRecommendListBinding.bind(icons.requireView()).recyclerView
        // Position 0 must be a pack row, not the loading row that follows the packs.
        idleUntil { (list.adapter?.itemCount ?: 0) >= 4 }
        assertEquals(
            font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.icon_recommend_list_item,
            list.adapter!!.getItemViewType(0)
        )

        // The back tap itself must clear the choices; nothing else runs before the null checks.
        views.ivBack.performClick()
        assertTrue(activity.isFinishing)
        assertNull(CallaTixRepository.getSelectedAvatarData())
        assertNull(CallaTixRepository.getSelectedHighlightData())
    }
}
