/*
 * Builds TrackSpecs from ZalleRioResouce items and reports events for rs_preview_page,
 * delete_confirm_page and coolfonts_page through TrackReporter. buildTrackSpec is the only method
 * that fills in a spec. The report methods pass their spec through unchanged, with a fixed page
 * and event name. The lock and unlock fields are worked out once, when the spec is built, and are
 * not updated when it is later reported.
 */
package app.track.ins

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock

/**
 * Track reporting for the resource preview page (rs_preview_page), the delete confirm dialog
 * (delete_confirm_page) and the cool fonts page (coolfonts_page).
 */
object ZalleRioTracker {
    /**
     * Build a TrackSpec from a ZalleRioResouce and fill pageName first.
     * - type = ResType.COOL_FONT
     * - title = resource.preview
     * - key = resource.id
     * - tp/target = "0"
     */
    fun buildTrackSpec(pageName: String, resource: ZalleRioResouce?): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName
        spec.type = ResType.COOL_FONT.typeName
        // Title, key, unlock list, tp and target are set only when resource is not null. A null
        // resource leaves them at TrackSpec's defaults, while pageName and type are still filled
        // in.
        resource?.let {
            spec.title = it.preview
            spec.key = it.id
            spec.unlockList = it.zalleRioUnlockList()
            spec.setTp("0")
            spec.target = "0"
        }
        // lock() is called straight on the nullable resource, so the imported extension must
        // accept a null receiver. The lock and the unlock flag are applied even when resource is
        // null.
        val lock = resource.lock()
        spec.applyLockUnlock(lock, shouldShowUnlock(lock))
        return spec
    }

    /** Delete confirm dialog show */
    fun trackDeleteConfirmShow(trackSpec: TrackSpec) {
        // The delete confirm dialog has its own page name. Its show and delete_click events are
        // not counted under coolfonts_page.
        TrackReporter.report("delete_confirm_page", "show", trackSpec)
    }

    /** Delete confirm dialog delete click */
    fun trackDeleteConfirmClick(trackSpec: TrackSpec) {
        TrackReporter.report("delete_confirm_page", "delete_click", trackSpec)
    }

    // ---- rs_preview_page ----
    fun trackResourceUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "unlock", trackSpec)
    }

    fun trackResourceMarkClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "mark_click", trackSpec)
    }

    fun trackResourceEnterClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "enter_click", trackSpec)
    }

    fun trackResourceDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "download_click", trackSpec)
    }

    /** rs_preview_page edit click */
    fun trackResourceEditClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "edit_click", trackSpec)
    }

    fun trackResourceListClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "list_click", trackSpec)
    }

    // ---- coolfonts_page ----
    fun trackZalleRioShow(trackSpec: TrackSpec) {
        TrackReporter.report("coolfonts_page", "show", trackSpec)
    }

    fun trackZalleRioDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report("coolfonts_page", "download_click", trackSpec)
    }

    /** coolfonts page delete click */
    fun trackZalleRioDeleteClick(trackSpec: TrackSpec) {
        // This coolfonts_page delete_click is a separate event from delete_confirm_page's
        // delete_click.
        TrackReporter.report("coolfonts_page", "delete_click", trackSpec)
    }

    /**
     * Unlock is offered only when the lock is neither free nor subscribed and isWatchAdTimer()
     * returns true. Because of &&, the timer is not checked when the first test fails.
     */
    private fun shouldShowUnlock(lock: Lock?): Boolean =
        !ThemePackTrack.isFreeOrSubscribed(lock) && LimitUnlockManager.isWatchAdTimer()
}
