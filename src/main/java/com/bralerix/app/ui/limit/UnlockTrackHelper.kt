/*
 * Fills a TrackSpec with the unlock popup's analytics fields and reports popup events.
 * addUnlockParams and addSubscriptionParams blank some fields and add source, a category built
 * from four resource type names, and LimitUnlockManager's target count. Both return the same spec,
 * so calls can be chained. Each track method stamps the page name from the intent and then reports
 * one event under ca_unlock_popup. The spec should therefore be prepared before it is reported.
 */
package com.bralerix.app.ui.limit

import android.content.Intent
import com.bralerix.app.track.TrackSpec
import app.track.ins.ResType
import app.track.ins.TrackReporter
import app.track.ins.setPageNameFromIntent

object UnlockTrackHelper {

    private fun buildCategory(): String {
        // Joins the four type names with underscores in a fixed order, and rebuilds the string on
        // every call.
        return "${ResType.COOL_FONT.typeName}_" +
            "${ResType.TEXT_ART.typeName}_" +
            "${ResType.QUOTE.typeName}_" +
            ResType.BRITENIX.typeName
    }

    fun addUnlockParams(
        trackSpec: TrackSpec,
        source: String,
    ): TrackSpec {
        // Blanks these fields so values already set on a reused spec are not reported with this
        // event.
        trackSpec.target = ""
        trackSpec.setTp("")
        trackSpec.unlockList = ""
        trackSpec.putExtra("source", source)
        trackSpec.putExtra("category", buildCategory())
        // The count is read at call time, so it reflects the manager's current target count, not
        // the count when the spec was created.
        trackSpec.putExtra("cnt", LimitUnlockManager.targetCount.toString())
        return trackSpec
    }

    fun addSubscriptionParams(trackSpec: TrackSpec): TrackSpec {
        trackSpec.type = ""
        trackSpec.title = ""
        trackSpec.key = ""
        trackSpec.target = ""
        trackSpec.setTp("")
        trackSpec.putExtra("source", "subscription_page")
        trackSpec.putExtra("category", buildCategory())
        trackSpec.putExtra("cnt", LimitUnlockManager.targetCount.toString())
        return trackSpec
    }

    fun putUnlockCount(trackSpec: TrackSpec) {
        // Unlike the add methods, this changes the spec without returning it. Call it before a
        // track method so the current watch count is included.
        trackSpec.putExtra(
            "unlock_cnt", LimitUnlockManager.cache.getWatchCount().toString(),
        )
    }

    fun trackCloseClick(pageIntent: Intent, spec: TrackSpec) {
        // The page name comes from the intent passed in, so reporting the same spec from another
        // page relabels it.
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("ca_unlock_popup", "close_click", spec)
    }

    fun trackShow(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("ca_unlock_popup", "show", spec)
    }

    fun trackUnlock(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("ca_unlock_popup", "unlock", spec)
    }

    fun trackUnlockClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("ca_unlock_popup", "unlock_click", spec)
    }
}
