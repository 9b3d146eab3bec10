/*
 * Reports push dialog events to TrackReporter under the "push" category, using "show" for display
 * and "get_click" for the get button. Each event carries a TrackSpec with the type name, title and
 * key. The numeric push type is converted by PushType.typeName, so an unknown type is sent with an
 * empty type name.
 */
package com.bralerix.app.push

import app.track.ins.TrackReporter
import com.bralerix.app.track.TrackSpec

object PushTracker {

    fun trackClick(
        @PushType pushType: Int,
        key: String,
        title: String,
    ) {
        TrackReporter.report(
            category = "push",
            event = "get_click",
            spec = TrackSpec().apply {
                this.type = PushType.typeName(pushType)
                this.title = title
                this.key = key
            })
    }

    fun trackShow(
        @PushType pushType: Int,
        key: String,
        title: String,
    ) {
        TrackReporter.report(
            category = "push",
            event = "show",
            spec = TrackSpec().apply {
                this.type = PushType.typeName(pushType)
                this.title = title
                this.key = key
            })
    }
}
