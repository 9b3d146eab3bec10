/*
 * Exercises BannerAdapter's position mapping through a minimal subclass over strings. With looping
 * on, three banners gain a copy at each end. With inCreaseCount at zero, or with a single banner,
 * the count and the positions are the list's own.
 */
package com.bralerix.app.view.banner

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.view.banner.adapter.BannerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerAdapterTest {
    /**
     * Holders are bare views and binding does nothing, because only counts and positions are
     * checked.
     */
    private class Adapter : BannerAdapter<String, RecyclerView.ViewHolder>() {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindHolder(holder: RecyclerView.ViewHolder, data: String, position: Int, size: Int) {}
    }

    @Test
    fun loopingAddsAnEdgeCopyOnEachSideThatMapsToTheOtherEnd() {
        val adapter = Adapter().apply { setList(listOf("a", "b", "c")) }
        assertEquals(5, adapter.itemCount)
        // Position 0 copies the last banner (index 2) and position 4 copies the first (index 0),
        // so the count is 3 + 2 = 5.
        assertEquals(listOf(2, 0, 1, 2, 0), (0 until 5).map { adapter.getBannerRealPosition(it) })
    }

    @Test
    fun withoutLoopingOrWithOneBannerPositionsAreReal() {
        val adapter = Adapter().apply { setList(listOf("a", "b", "c")); inCreaseCount = 0 }
        assertEquals(3, adapter.itemCount)
        assertEquals(listOf(0, 1, 2), (0 until 3).map { adapter.getBannerRealPosition(it) })
        // A single banner gives a count of 1 even though looping is left on.
        assertEquals(1, Adapter().apply { setList(listOf("a")) }.itemCount)
    }
}
