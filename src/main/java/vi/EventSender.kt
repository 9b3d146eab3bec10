package vi

import analytics.Analytics
import android.os.Bundle

/**
 * Reports what happens on one content panel of the keyboard (its name is [panel]): each time the
 * panel is shown, one "kb_<panel>_show" event goes out.
 */
open class EventSender(private val panel: String = "halloween") {

    open fun onShown() {
        Analytics.getInstance().logEvent("kb_${panel}_show", Bundle(), 2)
    }
}
