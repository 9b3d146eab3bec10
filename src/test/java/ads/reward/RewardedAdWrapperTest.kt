/*
 * Robolectric test of RewardedAdWrapper. An ad loaded through RewardedAd.load is wrapped with an
 * oid and a unit and shown once with a recording AdCallback. It is then shown again to check that
 * a used ad is refused.
 */
package ads.reward

import android.app.Activity
import android.os.Looper
import ads.cache.ActivityAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.BannerExtra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zb.AdCallback

@RunWith(RobolectricTestRunner::class)
class RewardedAdWrapperTest {

    @Test
    fun aLoadedAdShowsOnceAndItsRewardReachesTheCaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val unit = AdUnit("AdMob", 1, value = "rewarded-unit", refill = true, style = 0,
            bannerExtra = BannerExtra.createDefault(), scenarioId = "")

        // Loaded and wrapped as the AdMob rewarded loader does it.
        var loaded: ActivityAd? = null
        RewardedAd.load(activity.applicationContext, unit.value, AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    // Only a successful load sets loaded. A failed one leaves it null, and the !!
                    // below then fails the test.
                    loaded = RewardedAdWrapper(ad, "kb_unlock_rw", unit)
                }
            })
        // The load callback runs on the main looper, so it arrives only here.
        shadowOf(Looper.getMainLooper()).idle()
        val ad = loaded!!
        // isFresh is true right after loading.
        assertTrue(ad.isFresh())

        val events = mutableListOf<String>()
        val caller = object : AdCallback {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailedToShow(errorMsg: String) { events += "failed" }
            override fun onAdClosed() { events += "closed" }
            override fun onReward() { events += "reward" }
        }
        ad.show(activity, caller)
        // Showing calls back before show returns, with the reward between showed and closed.
        assertEquals(listOf("showed", "reward", "closed"), events)

        // The same ad shown again without a new load is refused: no reward this time.
        events.clear()
        ad.show(activity, caller)
        assertEquals(listOf("failed"), events)
    }
}
