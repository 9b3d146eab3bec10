/*
 * Binds DiyThemeStayAdapter to a horizontal list in a real activity and checks each row's views
 * for three slots. Two slots, the background and the effect, are still to pick, and a keys slot
 * already has a local image. The list is measured and laid out at 720 x 200 by hand so all three
 * view holders exist. A click on a slot still to pick reports its adapter position through
 * itemClick.
 */
package com.quaberia.diy.theme.create.optimize

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.create.model.DiyStayItem
import com.synovik.inputmethod.databinding.ItemDiyStayBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The row of theme parts chosen so far: a part still to pick shows "add", a chosen one shows itself. */
@RunWith(RobolectricTestRunner::class)
class DiyThemeStayAdapterTest {

    @Test
    fun partsToPickShowAddAndReportTheirPositionChosenPartsShowTheirImage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = DiyThemeStayAdapter(host)
        val clicked = ArrayList<Int>()
        adapter.itemClick = { clicked.add(it) }
        val list = RecyclerView(host).apply {
            layoutManager = LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        host.setContentView(list)
        val keys = DiyStayItem(1, "").apply { localImageRes = R.drawable.diy_stay_finish }
        // The type 0 and type 3 slots have no image yet; the type 1 keys slot has one and so
        // counts as chosen.
        adapter.setData(listOf(DiyStayItem(0, ""), keys, DiyStayItem(3, "")))
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 200)
        // getAddPos gives the first slot still to pick, here the background at 0.
        assertEquals(0, adapter.getAddPos())

        val background = ItemDiyStayBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(View.VISIBLE, background.ivDefault.visibility)
        assertEquals(host.getString(R.string.diy_unlock_item_background), background.tvTitle.text.toString())
        assertEquals(View.GONE, background.cardContent.visibility)

        val chosen = ItemDiyStayBinding.bind(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals(View.VISIBLE, chosen.cardContent.visibility)
        assertEquals(View.VISIBLE, chosen.ivFinish.visibility)
        assertEquals(View.GONE, chosen.ivDefault.visibility)

        val effect = ItemDiyStayBinding.bind(list.findViewHolderForAdapterPosition(2)!!.itemView)
        // The type 3 slot is titled with the effects tab string.
        assertEquals(host.getString(R.string.diy_kb_tab_effects), effect.tvTitle.text.toString())
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        effect.root.performClick()
        // The callback gets the adapter position, not the part type 3.
        assertEquals(listOf(2), clicked)
    }
}
