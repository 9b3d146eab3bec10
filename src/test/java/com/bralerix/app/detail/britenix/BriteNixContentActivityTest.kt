/*
 * Opens the kaomoji detail screen against the local test content server and checks two things.
 * First, the loaded title and card appear, and sharing starts a chooser around an ACTION_SEND
 * intent. Second, tapping the first list entry opens BriteNixChildActivity, and its
 * download-and-try step hands over to TryoutKeyboardActivity. Robolectric only records started
 * intents, so each next screen is built by hand from the recorded intent. forgetBritenixSets runs
 * after every test.
 */
package com.bralerix.app.detail.britenix

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import britenix.BritenixType
import com.bralerix.app.detail.britenix.child.BriteNixChildActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.ActivityBritenixChildBinding
import com.synovik.inputmethod.databinding.ActivityBritenixContentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.downloadFreeSet
import testing.forgetBritenixSets
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class BriteNixContentActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = forgetBritenixSets()

    @Test
    fun aKaomojiFromTheServerShowsAndIsShared() {
        TestContentServer.start()
        // Only the known types have a detail screen.
        assertNull(BriteNixIntents.createIntent(app, "kh_smile", 99, "test"))
        val intent = BriteNixIntents.createIntent(app, "kh_smile", BritenixType.BRITENIX.value, "test")!!
        val activity = Robolectric.buildActivity(BriteNixContentActivity::class.java, intent).setup().get()
        // The content view's first child is the inflated layout root, so it can be bound to read
        // the views.
        val binding = ActivityBritenixContentBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        // The title arrives asynchronously from the server, so the test polls instead of asserting
        // at once.
        waitUntil { binding.tvTitle.text.toString() == "Smile" }
        assertEquals(View.VISIBLE, binding.cardContent.visibility)

        binding.ivShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload needs API 33 or later.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
    }

    @Test
    fun aKaomojiOfTheDetailOpensOnItsOwnPageAndIsTriedInTheKeyboard() {
        TestContentServer.start()
        val intent = BriteNixIntents.createIntent(app, "kh_smile", BritenixType.BRITENIX.value, "test")!!
        val detail = Robolectric.buildActivity(BriteNixContentActivity::class.java, intent).setup().get()
        val list = ActivityBritenixContentBinding.bind(
            (detail.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)).recyclerList
        // The list is filled asynchronously and holds two entries once loaded.
        waitUntil { (list.adapter?.itemCount ?: 0) == 2 }
        // Without an explicit measure and layout (720 by 1280) no view holders exist, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(BriteNixChildActivity::class.java.name, opened.component?.className)

        // The page shows the tapped kaomoji; it is free, so it downloads at once, and "Try it" types
        // it in the keyboard.
        val page = Robolectric.buildActivity(BriteNixChildActivity::class.java, opened).setup().get()
        val binding = ActivityBritenixChildBinding.bind(
            (page.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        assertEquals("(＾▽＾)", binding.tvContent.text.toString())
        // downloadFreeSet returns the view to click after the free set has downloaded.
        page.downloadFreeSet().performClick()
        val tryout = shadowOf(page).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component?.className)
    }
}
