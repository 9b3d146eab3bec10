/*
 * Drives AdRevenueReporter with AdMob revenue given in micros and reads back the event names it
 * logged through Robolectric's log capture. It then checks the three totals it keeps in the
 * app_ad_track preferences. The amounts 4 000, 7 000 and 1 234 000 micros add up to 1.245 USD.
 * That total lets the test see a sub-cent amount held back, a first cent reported, and a purchase
 * event once the 0.02 threshold is crossed.
 */
package app.adreport

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdRevenueReporterTest {
    /**
     * Keeps only the first word of each log message, which is the event name, so the assertions
     * compare event names in the order they were logged.
     */
    private fun firebase() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(' ') }
    private fun facebook() = ShadowLog.getLogsForTag("AppEventsLogger").map { it.msg.substringBefore(' ') }

    @Test
    fun revenueIsSentOnceItAddsUpToACentAndNamedByTheCentsEarnedInAll() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("purchase_threshold_value" to "0.02"))

        // 4 000 micros is 0.004 USD, still below one cent, so no event goes out yet.
        AdRevenueReporter.onAdmobRevenue(AdValue(4_000, "USD"))
        assertEquals(emptyList<String>(), firebase())

        // The sum is now 0.011 USD, which crosses one cent.
        AdRevenueReporter.onAdmobRevenue(AdValue(7_000, "USD"))
        assertEquals(listOf("Total_Ads_Revenue_001", "Ad_Revenue_0001"), firebase())

        // Past the purchase threshold the whole sum since the last purchase event goes out as one.
        AdRevenueReporter.onAdmobRevenue(AdValue(1_234_000, "USD"))
        assertEquals(listOf("Total_Ads_Revenue_001", "Ad_Revenue_0001", "Total_Ads_Revenue_001", "Ad_Revenue_0124"), firebase())
        assertEquals(listOf("Total_Ads_Revenue_001", "Ad_Revenue_0001", "Total_Ads_Revenue_001", "purchase", "Ad_Revenue_0124"), facebook())

        val saved = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("app_ad_track", Context.MODE_PRIVATE)
        // 1.245 is all revenue seen, while 1.24 is what has been reported in whole cents, leaving
        // 0.005 held back; the remote cache is back at 0 after the purchase event.
        assertEquals(1.245f, saved.getFloat("grand_total_revenue_cache", 0f), 0.0001f)
        assertEquals(1.24f, saved.getFloat("grand_report_revenue_cache", 0f), 0.0001f)
        assertEquals(0f, saved.getFloat("remote_report_revenue_cache", -1f), 0f)
    }
}
