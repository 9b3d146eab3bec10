/*
 * Opens the tabbed letter screen with a two-font list put in the intent extra store. It checks
 * that each font becomes a tab, that the opened font is the view model's current resource, and
 * that selecting the second tab switches it. Applying that free font selects it in the shared font
 * manager and starts the try-out screen.
 */
package com.bralerix.zallerio

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioLetterNewViewModel
import com.synovik.inputmethod.databinding.ActivityZalleRioLetterNewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import store.IntentExtraStore
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
class ZalleRioLetterNewActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds a free font (isVip is not set) whose id doubles as its title and whose two cases
     * share one array of base plus letter offset in keyboard order.
     */
    private fun font(id: String, base: Int): ZalleRioResouce {
        val order = "qwertyuiopasdfghjklzxcvbnm"
        return ZalleRioResouce(id, id, true, true).apply {
            lowCaseArray = order.map { (base + (it - 'a')).toChar().toString() }.toTypedArray()
            upperCaseArray = lowCaseArray
        }
    }

    @Test
    fun theListsFontsAreTabsAndThePickedOneIsApplied() {
        TestContentServer.start()
        val circled = font("cf_circled_tab", 0x24D0)
        val wide = font("cf_wide_tab", 0xFF41)
        // The detail screen hands its list over through the store, as it does for a letter tap.
        IntentExtraStore.put("kv_cool_font_list", listOf(circled, wide))
        // Extra values are passed as a map: letter position 0 and the category key.
        val intent = ZalleRioLetterNewActivity.newIntent(app, circled, "cf_detail",
            mapOf("key_letter_position" to 0, "extra_cool_font_category_key" to "cf_popular"))
        val activity = Robolectric.buildActivity(ZalleRioLetterNewActivity::class.java, intent).setup().get()
        val binding = ActivityZalleRioLetterNewBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        val viewModel = ViewModelProvider(activity)[ZalleRioLetterNewViewModel::class.java]
        // One tab per stored font, in list order.
        assertEquals(2, binding.tabLayout.tabCount)
        assertEquals(circled, viewModel.zalleRioResource)

        // Selecting tab 1 is enough to change the view model's resource once the looper runs the
        // tab listener.
        binding.tabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(wide, viewModel.zalleRioResource)

        // A free font is applied at once: the keyboard writes in it and the try-out screen opens.
        activity.applyResource()
        ShadowLooper.idleMainLooper()
        assertEquals(wide, ZalleRioManager.getInstance().getSelectedResource())
        assertEquals(TryoutZalleRioActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
    }
}
