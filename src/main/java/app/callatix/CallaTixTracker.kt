/*
 * Reports analytics events for the preview and editing screens to TrackReporter. Each method pairs
 * a fixed page key with an event name and passes the caller's TrackSpec through unchanged. Three
 * page keys are used: ins_hi_preview, diy_ins_preview and diy_ins_page.
 */
package app.callatix

import app.track.ins.TrackReporter
import com.bralerix.app.track.TrackSpec

object CallaTixTracker {

    fun trackIconRsClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_hi_preview", "icon_rs_click", trackSpec)
    }

    fun trackBackClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_hi_preview", "back_click", trackSpec)
    }

    fun trackHiPreviewShow(trackSpec: TrackSpec) {
        TrackReporter.report("ins_hi_preview", "show", trackSpec)
    }

    /**
     * Both preview trackers send an event named show, so only the page key tells the two screens
     * apart in the reported data.
     */
    fun trackPreviewShow(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_preview", "show", trackSpec)
    }

    fun trackStoryClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_preview", "story_click", trackSpec)
    }

    fun trackDiyClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_preview", "diy_click", trackSpec)
    }

    fun trackDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "download_click", trackSpec)
    }

    /**
     * Click events and the completion events trackUnlock and trackApply share the diy_ins_page
     * key, so a click and its outcome arrive as separate events with different names.
     */
    fun trackUnlockClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "unlock_click", trackSpec)
    }

    fun trackApplyClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "apply_click", trackSpec)
    }

    fun trackUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "unlock", trackSpec)
    }

    fun trackApply(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "apply", trackSpec)
    }

    fun trackSaveClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "save_click", trackSpec)
    }

    fun trackRsClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "rs_click", trackSpec)
    }

    fun trackNextClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "next_click", trackSpec)
    }

    /**
     * This also uses the event name show, like the preview trackers; the page key is what
     * separates it from them.
     */
    fun trackShow(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ins_page", "show", trackSpec)
    }
}
