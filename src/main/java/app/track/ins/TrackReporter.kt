/*
 * Turns a track spec into a Bundle and logs it to Analytics as an event named category_event, such
 * as subscription_page_success. It adds open_type for non-keyboard layouts and writes a debug log
 * line in DEV builds.
 */
package app.track.ins

import android.os.Bundle
import android.util.Log
import analytics.Analytics
import config.AppConfig
import com.bralerix.app.track.TrackSpec

object TrackReporter {

    /**
     * This is mutable, so every later non-keyboard event reports whatever value it holds at that
     * moment.
     */
    var defaultOpenType = "icon"

    private fun reportEvent(
        platform: Int,
        layout: String,
        item: String,
        operateType: String,
        bundle: Bundle,
    ) {
        bundle.remove("key_source")

        // layouts outside kb_port_ get an open_type
        val isNotKeyboard = isNotKeyboardLayout(layout, item, operateType, bundle)
        if (isNotKeyboard) {
            bundle.putString("open_type", defaultOpenType)
        }

        if (AppConfig.DEV) {
            Log.d("TrackReporter", "report $layout $item $operateType $bundle")
        }

        // report always passes platform 1, so bit 0 is set and the event is sent.
        if ((platform and 1) == 1) {
            Analytics.getInstance().logEvent("${layout}_$item", bundle, 2)
        }
    }

    private fun isNotKeyboardLayout(
        layout: String,
        item: String,
        operateType: String,
        bundle: Bundle,
    ): Boolean {
        return !layout.startsWith("kb_port_")
    }

    fun report(category: String, event: String, spec: TrackSpec?) {
        reportEvent(1, category, event, "", spec.toBundle())
    }
}
