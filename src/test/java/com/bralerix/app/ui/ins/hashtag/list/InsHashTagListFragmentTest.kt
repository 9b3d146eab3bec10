/*
 * Hosts the hashtag list fragment in a plain FragmentActivity and waits for the server's sets to
 * appear as rows. It then taps the first row and checks, through the activity's shadow, that
 * HashTagDetailsActivity was started with a non-empty key_request_key extra. commitNow attaches
 * the fragment at once, so its view exists right away.
 */
package com.bralerix.app.ui.ins.hashtag.list

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.inputmethod.hashtag.app.details.HashTagDetailsActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil

/**
 * The hashtag tab of the ins home lists the server's hashtag sets; a tapped set opens its detail
 * screen with the set's key.
 */
@RunWith(RobolectricTestRunner::class)
class InsHashTagListFragmentTest {

    @Test
    fun theHashtagTabListsTheSetsAndOpensTheOneTapped() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = InsHashTagListFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows only appear after the content loads, so the test polls the child count.
        waitUntil { list.childCount > 0 }
        list.getChildAt(0).performClick()
        val detail = shadowOf(host).nextStartedActivity
        assertEquals(HashTagDetailsActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getStringExtra("key_request_key")!!.isNotEmpty())
    }
}
