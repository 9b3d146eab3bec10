/*
 * Every method is a single call to TrackReporter.report with one of two page names, an action name
 * and a spec. trackPageShow builds a new empty TrackSpec. The two select methods add an extra
 * through the caller's spec before reporting. The other methods pass the caller's spec as given.
 * None of the methods keeps any state.
 */
package app.obvitor

import app.track.ins.TrackReporter
import com.bralerix.app.track.TrackSpec
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem

/**
 * The text-art maker's reports: its creation page ("diy_text_art_page") and its result page
 * ("diy_text_art_result_page"), one event each, with the page's spec.
 */
object TalleTorTrackReporter {
    /**
     * These values are the page names the events are filed under. The first eight methods plus the
     * six prompt methods use CREATE_PAGE, and the last five use RESULT_PAGE.
     */
    private const val CREATE_PAGE = "diy_text_art_page"
    private const val RESULT_PAGE = "diy_text_art_result_page"

    /** The creation page calls the reporter through this form. */
    val instance: TalleTorTrackReporter
        get() = this

    /**
     * This is the only event without the page's spec, so it carries no source or extras.
     */
    fun trackPageShow() = TrackReporter.report(CREATE_PAGE, "page_show", TrackSpec())

    fun trackExposure(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "show", spec)

    fun trackShowEvent(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "event_show", spec)

    /**
     * The option's text is reported under the extra key "element".
     */
    fun trackOptionSelect(spec: TrackSpec, option: TalleTorOption) =
        TrackReporter.report(CREATE_PAGE, "element_click", spec.putExtra("element", option.text))

    /**
     * The template's key is reported under the extra key "template".
     */
    fun trackTemplateSelect(spec: TrackSpec, item: TalleTorTemplateItem) =
        TrackReporter.report(CREATE_PAGE, "template_click", spec.putExtra("template", item.key))

    fun trackCloseClick(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "close", spec)

    fun trackSaveClick(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "save", spec)

    fun trackPreviousClick(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "previous", spec)

    fun trackEraserClick(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "eraser", spec)

    /**
     * The not_finish trio and the replace trio below differ only in their action names: show,
     * cancel and confirm.
     */
    fun trackNotFinishExpose(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "not_finish_show", spec)

    fun trackNotFinishCancel(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "not_finish_cancel", spec)

    fun trackNotFinishConfirm(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "not_finish_confirm", spec)

    fun trackReplaceTipsExpose(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "replace_show", spec)

    fun trackReplaceTipsCancel(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "replace_cancel", spec)

    fun trackReplaceTipsConfirm(spec: TrackSpec) = TrackReporter.report(CREATE_PAGE, "replace_confirm", spec)

    /**
     * This "show" shares its action name with trackExposure, so only RESULT_PAGE tells the two
     * events apart.
     */
    fun trackPageEnter(spec: TrackSpec) = TrackReporter.report(RESULT_PAGE, "show", spec)

    fun trackBack(spec: TrackSpec) = TrackReporter.report(RESULT_PAGE, "back", spec)

    fun trackUnlockClick(spec: TrackSpec) = TrackReporter.report(RESULT_PAGE, "unlock_click", spec)

    fun trackUnlockSuccess(spec: TrackSpec) = TrackReporter.report(RESULT_PAGE, "unlock_success", spec)

    fun trackApply(spec: TrackSpec) = TrackReporter.report(RESULT_PAGE, "apply", spec)
}
