/*
 * Reports letter-detail events through TrackReporter and passes the caller's TrackSpec on
 * unchanged. Every method except trackShowOnLayout files its event under letter_detail_page.
 */
package app.track.ins

import com.bralerix.app.track.TrackSpec

object LetterDetailTracker {

    private const val PAGE = "letter_detail_page"

    fun trackShow(track: TrackSpec) {
        TrackReporter.report(PAGE, "show", track)
    }

    /**
     * The caller chooses the page name here, so a show event can be filed under a layout other
     * than letter_detail_page.
     */
    fun trackShowOnLayout(layout: String, track: TrackSpec) {
        TrackReporter.report(layout, "show", track)
    }

    fun trackCloseClick(track: TrackSpec) {
        TrackReporter.report(PAGE, "close_click", track)
    }

    fun trackShareClick(track: TrackSpec) {
        TrackReporter.report(PAGE, "share_click", track)
    }

    /**
     * Sends the event "apply", which is counted apart from "apply_click" in trackApplyClick.
     * unlock and unlock_click are split the same way.
     */
    fun trackApply(track: TrackSpec) {
        TrackReporter.report(PAGE, "apply", track)
    }

    fun trackApplyClick(track: TrackSpec) {
        TrackReporter.report(PAGE, "apply_click", track)
    }

    fun trackUnlock(track: TrackSpec) {
        TrackReporter.report(PAGE, "unlock", track)
    }

    fun trackUnlockClick(track: TrackSpec) {
        TrackReporter.report(PAGE, "unlock_click", track)
    }
}
