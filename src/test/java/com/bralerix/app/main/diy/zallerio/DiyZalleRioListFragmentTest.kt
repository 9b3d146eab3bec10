/*
 * Saves one made cool font through DiyZalleRioRepository, shows DiyZalleRioListFragment in a bare
 * FragmentActivity and follows the font through the list. The font appears with delete hidden,
 * onOpenEditor reveals delete, and a delete click removes it from both list and store. The empty
 * offer tvEmptyAdd then starts CreateZalleRioActivity.
 */
package com.bralerix.app.main.diy.zallerio

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.create.CreateZalleRioActivity
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.create.ZalleRioExtraPair
import com.quaberia.diy.zallerio.model.create.ZalleRioItemExtra
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import com.synovik.inputmethod.databinding.FragmentDiyZallerioListBinding
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil
import zallerio.DiyZalleRioRepository

/** The DIY tab's list of the cool fonts the user made. */
@RunWith(RobolectricTestRunner::class)
class DiyZalleRioListFragmentTest {

    /**
     * Builds a stored font with fixed times and lock 1; only key and name vary, and the letters
     * list holds 26 entries, a to z each followed by an exclamation mark.
     */
    private fun font(key: String, name: String) = DiyZalleRioResource(
        key = key, name = name, createTime = 1, updateTime = 2,
        letters = ZalleRioItemLetter(1, "hi", "Abc", ('a'..'z').map { "$it!" }, emptyList()),
        lock = 1,
        extra = ZalleRioItemExtra(listOf(ZalleRioExtraPair("a", "a!")), emptyList())
    )

    /**
     * Exact 720 by 1600 layout so position 0 has a bound holder.
     */
    private fun RecyclerView.lay() {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1600)
    }

    @Test
    fun theMadeFontsAreListedDeletedInEditModeAndAnEmptyListOffersToMakeOne() {
        // The insert runs before the fragment exists, so its first load already finds k1.
        runBlocking { DiyZalleRioRepository.insertZalleRio(font("k1", "First")) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DiyZalleRioListFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = FragmentDiyZallerioListBinding.bind(fragment.requireView())
        val list = view.recyclerFontList
        // Waits for exactly one row; any other font left in the store keeps the count from ever
        // reaching 1.
        waitUntil { list.adapter?.itemCount == 1 }
        assertEquals(View.GONE, view.tvEmptyAdd.visibility)
        list.lay()
        var row = ItemDownloadFontListBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("First", row.tvFontName.text.toString())
        assertEquals(View.GONE, row.imgDelete.visibility)

        // Edit mode shows delete; deleting the only font leaves the offer to make one.
        fragment.onOpenEditor()
        ShadowLooper.idleMainLooper()
        // Laid out again after edit mode so the row rebinds and shows its delete icon.
        list.lay()
        row = ItemDownloadFontListBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(View.VISIBLE, row.imgDelete.visibility)
        row.imgDelete.performClick()
        // Deletion completes after the click; the empty offer turning visible marks it done, and
        // then the adapter and the store are both checked to hold nothing under k1.
        waitUntil { view.tvEmptyAdd.visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
        assertNull(runBlocking { DiyZalleRioRepository.getZalleRio("k1") })

        view.tvEmptyAdd.performClick()
        // The offer's click starts the create screen, read back from the host's shadow.
        assertEquals(CreateZalleRioActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
