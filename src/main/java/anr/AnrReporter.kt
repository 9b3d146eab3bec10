/*
 * Uploads stored ANR reports once per process and then starts AnrDetector polling. uploadReports
 * loads every report file, keeps the valid ones, sorts them with FeedAdItem's own ordering, and
 * sends at most five under "anr_reports". When the response has no error and its JSON has
 * "success" true, every report in the sorted list is cleared.
 */
package anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting

import com.facebook.internal.z_2

import core.ApiResponse
import core.AppContextProvider

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min

import org.json.JSONArray
import org.json.JSONException

import reporting.FeedAdItem
import reporting.ReportUtils

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {

    private val sent = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun sendOnce() {
        // getAndSet makes every call after the first return here, even if the upload was skipped.
        if (sent.getAndSet(true)) {
            return
        }
        if (AppContextProvider.isReportingEnabled()) {
            uploadReports()
        }
        // Polling starts whether or not reporting is enabled.
        AnrDetector.start()
    }

    @JvmStatic
    @VisibleForTesting
    fun uploadReports() {
        if (z_2.T()) {
            return
        }
        val reports = ReportUtils.listReportFiles().map { FeedAdItem.Factory.load(it) }.filter { it.isValid() }
            .sortedWith { o1, o2 -> compareReports(o1, o2) }
        val array = JSONArray()
        // With eight valid reports, min gives 5 and only indices 0 to 4 are sent.
        for (i in 0 until min(reports.size, 5)) {
            array.put(reports[i])
        }
        ReportUtils.sendReports("anr_reports", array) { response ->
            onUploaded(reports, response)
        }
    }

    private fun compareReports(o1: FeedAdItem, o2: FeedAdItem): Int {
        return o1.compareTo(o2)
    }

    private fun onUploaded(reports: List<FeedAdItem>, response: ApiResponse) {
        try {
            if (response.getError() == null) {
                // A missing JSON body returns without clearing, so the reports stay on disk for a
                // later upload.
                val data = response.getJsonObject() ?: return
                if (data.getBoolean("success")) {
                    for (report in reports) {
                        report.clear()
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }
}
