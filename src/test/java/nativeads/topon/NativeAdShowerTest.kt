/*
 * Checks how NativeAdShower.showNativeAd fills one reusable set of ad views. Each test builds the
 * views with Views and an ad with ad(), calls showNativeAd, then reads back the parents,
 * visibilities and texts. One test shows the same views twice with different materials, so the
 * second call must take the root out of the first parent and decide every slot again. The other
 * test passes no ad and expects the slot to be emptied and hidden.
 */
package nativeads.topon

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdShowerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Builds the binding with root holding nativeView and adContent holding every slot, but with
     * adContent not yet under nativeView. Only showNativeAd can attach adContent to nativeView and
     * attach root to a parent.
     */
    private inner class Views : NativeAdBinding {
        override val root = FrameLayout(context)
        override val nativeView = ATNativeView(context)
        override val adContent = LinearLayout(context)
        override val mediaContainer = FrameLayout(context)
        override val adChoiceView = ATNativeImageView(context)
        override val descView = TextView(context)
        override val ctaView = TextView(context)
        override val iconContainer = FrameLayout(context)
        override val titleView = TextView(context)
        override val adLogoContainer = FrameLayout(context)

        init {
            root.addView(nativeView)
            listOf(titleView, descView, ctaView, iconContainer, mediaContainer, adChoiceView, adLogoContainer)
                .forEach { adContent.addView(it) }
            // Both start GONE, so a VISIBLE result on root or adContent can only come from
            // showNativeAd.
            root.visibility = View.GONE
            adContent.visibility = View.GONE
        }
    }

    /**
     * Only the title, description, icon, main image and ad-choice URL vary between calls. The
     * call-to-action text is always "Install", so the CTA slot is expected to be visible after
     * every call.
     */
    private fun ad(title: String?, desc: String?, icon: String?, mainImage: String?, choice: String?) =
        NativeAd("p1", ATNativeMaterial(title, desc, "Install", icon, mainImage, 1200, 628, choice), false)

    @Test
    fun filledSlotsShowAndEmptyOnesStepAside() {
        val parent = FrameLayout(context)
        val views = Views()
        // First call: the description and icon are null while the main image and choice URLs are
        // set. This exercises the GONE, INVISIBLE and VISIBLE outcomes in a single pass.
        NativeAdShower.showNativeAd(ad("Title", null, null, "https://x/main.png", "https://x/choice.png"), parent, views)

        assertSame(parent, views.root.parent)
        // Shows that adContent was moved under nativeView rather than left detached.
        assertSame(views.nativeView, views.adContent.parent)
        assertEquals(View.VISIBLE, views.root.visibility)
        assertEquals(View.VISIBLE, views.adContent.visibility)
        assertEquals("Title", views.titleView.text.toString())
        assertEquals(View.VISIBLE, views.titleView.visibility)
        assertEquals(View.GONE, views.descView.visibility)
        // A missing icon keeps its room so the texts do not shift.
        assertEquals(View.INVISIBLE, views.iconContainer.visibility)
        assertEquals(View.VISIBLE, views.ctaView.visibility)
        // The main image shows up as one child added to mediaContainer rather than as a visibility
        // change.
        assertEquals(1, views.mediaContainer.childCount)
        assertEquals(View.VISIBLE, views.adChoiceView.visibility)
        assertEquals(View.GONE, views.adLogoContainer.visibility)

        // Shown again elsewhere, the same views move to the new parent.
        val other = FrameLayout(context)
        // The filled slots are flipped: the description and icon are now set, and the main image
        // and choice are null. Every slot shown or hidden by the first call must therefore be
        // decided again.
        NativeAdShower.showNativeAd(ad("Title", "Body", "https://x/icon.png", null, null), other, views)
        assertSame(other, views.root.parent)
        // No children are left, so the root was removed from the first parent and not shared by
        // both.
        assertEquals(0, parent.childCount)
        assertEquals(View.VISIBLE, views.descView.visibility)
        assertEquals(View.VISIBLE, views.iconContainer.visibility)
        assertEquals(View.GONE, views.mediaContainer.visibility)
        assertEquals(View.GONE, views.adChoiceView.visibility)
    }

    @Test
    fun noAdClearsAndHidesTheSlot() {
        // The parent starts with an unrelated child, which proves that a null ad removes whatever
        // the slot held.
        val parent = FrameLayout(context).apply { addView(View(context)) }
        NativeAdShower.showNativeAd(null, parent, Views())
        assertEquals(0, parent.childCount)
        assertEquals(View.GONE, parent.visibility)
    }
}
