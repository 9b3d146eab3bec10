/*
 * Checks FirebaseEventLogger.reportMaxRevenue against what the Firebase analytics tag logs. A MAX
 * result whose network is "AdMob Bidding" logs nothing, while one from another network logs a
 * single ad_impression event carrying its revenue as value.
 */
package app.adreport

import com.kk.valtara.max.model.MaxAdResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseEventLoggerTest {
    private fun sent() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun maxRevenueIsSentAsAnImpressionExceptFromAdMob() {
        FirebaseEventLogger.reportMaxRevenue(MaxAdResult(null, "AdMob Bidding", "unit1", 0.5))
        assertEquals(emptyList<String>(), sent())

        FirebaseEventLogger.reportMaxRevenue(MaxAdResult(null, "Mintegral", "unit1", 0.5))
        assertEquals(1, sent().size)
        assertTrue(sent()[0].startsWith("ad_impression"))
        assertTrue(sent()[0].contains("value=0.5"))
    }
}
