/*
 * Robolectric tests of AdMobNativeAd and the style registry. The first test lays one fake NativeAd
 * into a style 101 view, then into a banner style 3 view in the same container. It reads the text
 * and icon back through each style's view binding and checks that destroy reaches the NativeAd.
 * The second test walks every view factory in AdViewRegistry and checks how each holder's views
 * are nested and which styles have a media view.
 */
package admobads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import app.admob.AdMobManager
import app.nativead.AdViewRegistry
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.nativead.NativeAd
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.BannerExtra
import com.kk.valtara.style.databinding.AdmobNativeBannerStyle3Binding
import com.kk.valtara.style.databinding.AdmobNativeStyle101Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdMobNativeAdTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val icon = ColorDrawable(Color.RED)
    private var destroyed = false
    /**
     * A fake served ad with a fixed headline, body, call to action and icon. Its destroy only sets
     * destroyed, so the test can see that the call was forwarded.
     */
    private val served = object : NativeAd() {
        override fun getHeadline() = "Cozy Keyboard"
        override fun getBody() = "Pastel themes for every chat"
        override fun getCallToAction() = "Get it"
        override fun getIcon() = object : Image() {
            override fun getDrawable(): Drawable = this@AdMobNativeAdTest.icon
        }
        override fun destroy() { destroyed = true }
    }

    /**
     * A format 6 unit with refill off. Only style changes between calls, and it picks the layout
     * the ad is laid into.
     */
    private fun unit(style: Int) = AdUnit("AdMob", 6, value = "native-unit", refill = false, style = style,
        bannerExtra = BannerExtra.createDefault(), scenarioId = "")

    @Test
    fun aNativeAdIsLaidIntoTheViewsOfItsStyle() {
        // The styles are handed to AdMob as the app's ad setup does it.
        AdMobManager.setAdOptions(AdViewRegistry.getViewFactories())
        val container = FrameLayout(context)

        AdMobNativeAd(served, "home_native", unit(101)).showIn(container)
        // The ad's root view is the container's first child. Binding it throws if a view id of the
        // style 101 layout is missing.
        val large = AdmobNativeStyle101Binding.bind(container.getChildAt(0))
        assertEquals("Cozy Keyboard", large.titleTV.text.toString())
        assertEquals("Pastel themes for every chat", large.bodyTV.text.toString())
        assertEquals("Get it", large.ctaTV.text.toString())
        assertSame(icon, large.iconIV.drawable)

        // A banner slot reuses the container: only the new views are left in it.
        val bannerAd = AdMobNativeAd(served, "kb_banner", unit(3))
        bannerAd.showIn(container)
        assertEquals(1, container.childCount)
        val banner = AdmobNativeBannerStyle3Binding.bind(container.getChildAt(0))
        assertEquals("Cozy Keyboard", banner.titleTV.text.toString())
        assertEquals("Get it", banner.ctaTV.text.toString())

        bannerAd.destroy()
        assertTrue(destroyed)
    }

    @Test
    fun everyStyleHasItsViewsInsideTheAdViewAndOnlyTheLargeOnesHaveMedia() {
        val factories = AdViewRegistry.getViewFactories()
        // Every style with a view factory also has a style provider, and the reverse.
        assertEquals(factories.keys, AdViewRegistry.getStyleProviders().keys)
        for ((style, factory) in factories) {
            val holder = factory.createHolder(FrameLayout(context))
            for (view in listOfNotNull(holder.headlineView, holder.bodyView, holder.callToActionView, holder.iconView, holder.mediaView)) {
                var parent = view.parent
                // Climbs the parent chain until it reaches the holder's NativeAdView or runs out;
                // running out leaves null and fails the assertSame.
                while (parent != null && parent !== holder.nativeAdView) parent = parent.parent
                assertSame("style $style", holder.nativeAdView, parent)
            }
            // Keys are numeric strings, so style "3" must have no media view and "101" must have
            // one.
            assertEquals("style $style", style.toInt() >= 101, holder.mediaView != null)
        }
    }
}
