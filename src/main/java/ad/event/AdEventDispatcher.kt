/*
 * Process-wide singleton that holds at most one listener. Events dispatched while no listener is
 * set are dropped, and setListener(null) clears the current one.
 */
package ad.event

import com.anythink.core.api.ATAdInfo

object AdEventDispatcher {

    private var listener: AdEventListener? = null

    fun dispatchAdEvent(oid: String, adInfo: ATAdInfo?) {
        listener?.onAdEvent(oid, adInfo)
    }

    fun setListener(listener: AdEventListener?) {
        this.listener = listener
    }
}
