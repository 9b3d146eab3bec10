package com.quaberia.diy.talletor

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.obvitor.DiyRouter
import app.obvitor.ObviTorRepository
import com.android.inputmethod.latin.LatinIME
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.quaberia.diy.talletor.create.CreateTalleTorActivity
import com.quaberia.diy.talletor.result.ObviTorResultActivity
import com.synovik.inputmethod.R
import com.synovik.inputmethod.databinding.ActivityTalleTorResultBinding
import com.synovik.inputmethod.databinding.ActivityTalletorCreateBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppAds
import testing.TestContentServer
import testing.startOn
import testing.tap
import testing.waitUntil

/**
 * The text-art maker as the DIY tab opens it: a template of the content server is drawn, an
 * element painted into a cell, the art saved, unlocked by a rewarded ad and tried in the keyboard,
 * where its DIY tab types it.
 */
@RunWith(RobolectricTestRunner::class)
class TalleTorJourneyTest {
    @get:Rule val ads = AppAds()


    private fun ViewGroup.binding() = getChildAt(0)

    /** The list of the page [tag] among [fragments], once it holds [count] rows. */
    private fun list(fragments: () -> List<Fragment>, tag: String, count: Int): RecyclerView {
        lateinit var list: RecyclerView
        waitUntil {
            val page = fragments().firstOrNull { it.tag == tag }
            list = page?.view?.findViewById(R.id.recyclerList) ?: return@waitUntil false
            (list.adapter?.itemCount ?: 0) >= count
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        return list
    }

    @Test
    fun aTemplateIsPaintedSavedUnlockedAndTriedInTheKeyboard() {
        TestContentServer.start()
        ads.start()
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DiyRouter.openCreate(launcher, DiyRouter.getDiyPage("diy_tab"))
        val create = Robolectric.buildActivity(CreateTalleTorActivity::class.java,
            shadowOf(launcher).nextStartedActivity).setup().get()
        val binding = ActivityTalletorCreateBinding.bind(create.findViewById<ViewGroup>(android.R.id.content).binding())
        assertEquals(2, binding.tabLayout.tabCount)

        // Templates: the blank grid, then the server's heart (7 cells by 5 rows).
        val templates = list({ create.supportFragmentManager.fragments }, "f0", 2)
        templates.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { binding.recyclerText.adapter?.itemCount == 35 }

        // Elements: the first tab's first element is painted into the first cell.
        binding.viewPager.setCurrentItem(1, false)
        lateinit var elementTab: Fragment
        waitUntil { create.supportFragmentManager.findFragmentByTag("f1")?.also { elementTab = it }?.view != null }
        val elements = list({ elementTab.childFragmentManager.fragments }, "f0", 1)
        elements.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        binding.recyclerText.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        binding.recyclerText.layout(0, 0, 1080, 1600)
        binding.recyclerText.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(binding.ivPrevious.isEnabled)

        // Save: the art is kept locked and its result page opens.
        binding.tvSave.performClick()
        waitUntil { create.isFinishing }
        val resultIntent = shadowOf(create).nextStartedActivity
        val key = resultIntent.getStringExtra("key_text_art_id")!!
        val saved = runBlocking { ObviTorRepository.getTalleTor(key) }!!
        assertEquals(listOf("❤** ** ", "*******", " ***** ", "  ***  ", "   *   "), saved.content.lines())
        assertEquals(1, saved.lock)

        // Unpaid, the result page offers the unlock; the rewarded ad unlocks the art for good.
        val result = Robolectric.buildActivity(ObviTorResultActivity::class.java, resultIntent).setup().get()
        val resultBinding = ActivityTalleTorResultBinding.bind(result.findViewById<ViewGroup>(android.R.id.content).binding())
        waitUntil { resultBinding.tvUnlock.visibility == View.VISIBLE }
        assertEquals(saved.content, resultBinding.tvContent.text.toString())
        resultBinding.tvUnlock.performClick()
        waitUntil { resultBinding.tvApply.visibility == View.VISIBLE }
        waitUntil { runBlocking { ObviTorRepository.getTalleTor(key) }!!.lock == 0 }

        resultBinding.tvApply.performClick()
        val tryout = shadowOf(result).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component?.className)
        assertTrue(result.isFinishing)

        // The try-out chat's keyboard opens on the text-art page, whose DIY tab lists the art; a tap
        // types it.
        val chat = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, tryout).setup().get()
        val editor = chat.findViewById<EditText>(R.id.editInput)
        val service = Robolectric.buildService(LatinIME::class.java).create()
        val keyboard = service.get().startOn(editor, chat.packageName)
        keyboard.tap("DIY")
        keyboard.tap(saved.content)
        waitUntil { editor.text.toString() == saved.content }
        service.destroy()
    }
}
