/*
 * Robolectric test of how AdMobManager.getAdOptions looks up a view factory. An AdOptionsListener
 * answer for the oid comes first, then the factory keyed by the style number, then the one keyed
 * "101"; if none applies, the result is null.
 */
package app.admob

import adoptions.AdOptionsListener
import adoptions.ViewFactory
import android.view.ViewGroup
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdMobManagerTest {
    /**
     * These factories are only compared by identity, and createHolder is never meant to run.
     */
    private fun factory() = object : ViewFactory {
        override fun createHolder(parent: ViewGroup) = throw UnsupportedOperationException()
    }

    @Test
    fun nativeViewsComeFromThePositionThenTheStyleThenStyle101() {
        val style1 = factory()
        val style101 = factory()
        val special = factory()
        AdMobManager.setAdOptions(mapOf("1" to style1, "101" to style101))
        assertSame(style1, AdMobManager.getAdOptions("home", 1))
        assertSame(style101, AdMobManager.getAdOptions("home", 7))

        // Setting null keeps the earlier map, so style 1 is still found.
        AdMobManager.setAdOptions(null)
        assertSame(style1, AdMobManager.getAdOptions("home", 1))
        AdMobManager.setAdOptions(mapOf("1" to style1))
        // Without a "101" entry, a missing style gives null.
        assertNull(AdMobManager.getAdOptions("home", 7))

        AdMobManager.setOptionsListener(object : AdOptionsListener {
            override fun get(oid: String) = if (oid == "detail") special else null
        })
        assertSame(special, AdMobManager.getAdOptions("detail", 1))
        assertSame(style1, AdMobManager.getAdOptions("home", 1))
    }
}
