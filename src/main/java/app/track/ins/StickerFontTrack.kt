/*
 * Reports sticker font page events, and every event carries the "open_type" extra taken from
 * TrackReporter.defaultOpenType.
 */
package app.track.ins

import com.bralerix.app.track.TrackSpec

object StickerFontTrack {

    fun trackShow() {
        val trackSpec = TrackSpec()
        trackSpec.putExtra("open_type", TrackReporter.defaultOpenType)
        TrackReporter.report("stickerfont_page", "show", trackSpec)
    }

    fun trackResourceClick(title: String?, key: String?) {
        val trackSpec = TrackSpec()
        trackSpec.putExtra("open_type", TrackReporter.defaultOpenType)
        // Title and key go in as extras, not spec fields, and a null one is left out rather than
        // sent empty.
        if (title != null) {
            trackSpec.putExtra("title", title)
        }
        if (key != null) {
            trackSpec.putExtra("key", key)
        }
        TrackReporter.report("stickerfont_page", "resource_click", trackSpec)
    }
}
