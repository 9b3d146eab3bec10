/*
 * Reports DIY-font events by calling TrackReporter.report with a fixed page name, an event name
 * and the caller's TrackSpec. The pages are diy_font_page, its save and back popups,
 * diy_font_result_page and confirm_diy_fonts_page. The object keeps no state, so calls can come in
 * any order. The same event name can belong to two pages: continue_click is sent under both
 * diy_font_save_popup and diy_font_back_popup. trackShowWithPartType is the only method that
 * changes the spec before reporting it.
 */
package app.track.ins

import com.bralerix.app.track.TrackSpec
import diypart.DiyPartTypes

object DiyFontTracker {

    /** diy_font_page show，type 由 partType 得出 */
    fun trackShowWithPartType(spec: TrackSpec, partType: Int) {
        // This writes onto the caller's spec object and replaces any type it already had. Later
        // reports that reuse the same spec will carry this type too.
        spec.type = DiyPartTypes.getTypeName(partType)
        TrackReporter.report("diy_font_page", "show", spec)
    }

    /** 结果页 show */
    fun trackResultShow(spec: TrackSpec) {
        // The result page has its own page name. Its show event is therefore counted apart from
        // diy_font_page's show.
        TrackReporter.report("diy_font_result_page", "show", spec)
    }

    /** 结果页 try_font */
    fun trackTryFont(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "try_font", spec)
    }

    /** 结果页 add */
    fun trackAddResult(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "add", spec)
    }

    /** 结果页 edit */
    fun trackEditResult(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "edit", spec)
    }

    /** diy_font_page redo_click */
    fun trackRedoClick(spec: TrackSpec) { TrackReporter.report("diy_font_page", "redo_click", spec) }

    /** diy_font_page undo_click */
    fun trackUndoClick(spec: TrackSpec) { TrackReporter.report("diy_font_page", "undo_click", spec) }

    /** diy_font_page save_click */
    fun trackSaveClick(spec: TrackSpec) { TrackReporter.report("diy_font_page", "save_click", spec) }

    /** diy_font_page done_click */
    fun trackDoneClick(spec: TrackSpec) { TrackReporter.report("diy_font_page", "done_click", spec) }

    /** diy_font_page leave_click */
    fun trackLeaveClick(spec: TrackSpec) { TrackReporter.report("diy_font_page", "leave_click", spec) }

    /** diy_font_page empty_click */
    fun trackEmptyClick(spec: TrackSpec) { TrackReporter.report("diy_font_page", "empty_click", spec) }

    /** diy_font_save_popup continue_click */
    fun trackSaveContinueClick(spec: TrackSpec) { TrackReporter.report("diy_font_save_popup", "continue_click", spec) }

    /** diy_font_save_popup auto_fill_click */
    fun trackAutoFillClick(spec: TrackSpec) { TrackReporter.report("diy_font_save_popup", "auto_fill_click", spec) }

    /** diy_font_back_popup quit_click */
    fun trackQuitClick(spec: TrackSpec) { TrackReporter.report("diy_font_back_popup", "quit_click", spec) }

    /** diy_font_back_popup continue_click */
    fun trackContinueBackClick(spec: TrackSpec) { TrackReporter.report("diy_font_back_popup", "continue_click", spec) }

    /** diy_font_result_page confirm_click */
    fun trackConfirmResultClick(spec: TrackSpec) { TrackReporter.report("diy_font_result_page", "confirm_click", spec) }

    /** diy_font_result_page rewrite_click */
    fun trackRewriteClick(spec: TrackSpec) { TrackReporter.report("diy_font_result_page", "rewrite_click", spec) }

    /** diy_font_result_page unlock */
    fun trackResultUnlock(spec: TrackSpec) { TrackReporter.report("diy_font_result_page", "unlock", spec) }

    // ---- confirm_diy_fonts_page ----
    fun trackConfirmShow(spec: TrackSpec) { TrackReporter.report("confirm_diy_fonts_page", "show", spec) }
    /**
     * The back button on this page reports back_click. Do not confuse it with quit_click, which
     * belongs to diy_font_back_popup.
     */
    fun trackConfirmBackClick(spec: TrackSpec) { TrackReporter.report("confirm_diy_fonts_page", "back_click", spec) }
    /**
     * The event name is create_click, not confirm_click. confirm_click is already used under
     * diy_font_result_page.
     */
    fun trackCreateConfirmClick(spec: TrackSpec) { TrackReporter.report("confirm_diy_fonts_page", "create_click", spec) }
}
