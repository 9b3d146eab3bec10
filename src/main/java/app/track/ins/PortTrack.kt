/*
 * Reports keyboard-port events, building a fresh TrackSpec on each call so no state carries
 * between calls, and groups them under the pages "kb_port_sf", "kb_port_sf_list", "kb_port_theme"
 * and "kb_port_toolbar".
 */
package app.track.ins

import com.bralerix.app.track.TrackSpec

object PortTrack {

    fun trackCreateSf() {
        TrackReporter.report("kb_port_sf", "create", TrackSpec())
    }

    fun trackSendClick() {
        TrackReporter.report("kb_port_sf_list", "send_click", TrackSpec())
    }

    fun trackFontCount(fontCount: Int) {
        val trackSpec = TrackSpec()
        // The count is sent as a decimal string in the "cnt" extra, so 12 becomes "12".
        trackSpec.putExtra("cnt", fontCount.toString())
        TrackReporter.report("kb_port_sf_list", "show", trackSpec)
    }

    fun trackThemeDiy() {
        TrackReporter.report("kb_port_theme", "diy", TrackSpec())
    }

    fun trackThemeMore() {
        TrackReporter.report("kb_port_theme", "more", TrackSpec())
    }

    fun trackToolbarClick(toolbarType: ToolbarType) {
        val trackSpec = TrackSpec()
        // The extra holds the enum's typeName; for example ToolbarType.PASTE sends "paste".
        trackSpec.putExtra("source", toolbarType.typeName)
        TrackReporter.report("kb_port_toolbar", "click", trackSpec)
    }

    fun trackThemeShow() {
        TrackReporter.report("kb_port_theme", "show", TrackSpec())
    }

    fun trackThemeResClick(title: String?, key: String?) {
        val trackSpec = TrackSpec()
        // Null key or title are sent as empty strings instead of being left unset.
        trackSpec.key = key ?: ""
        trackSpec.title = title ?: ""
        TrackReporter.report("kb_port_theme", "rs_click", trackSpec)
    }

    fun trackApplyTheme(title: String?, key: String?) {
        val trackSpec = TrackSpec()
        trackSpec.title = title ?: ""
        // Here the key goes into the "packageName" extra rather than spec.key, unlike
        // trackThemeResClick.
        trackSpec.putExtra("packageName", key ?: "")
        TrackReporter.report("kb_port_theme", "apply", trackSpec)
    }
}
