/*
 * Callback that receives an event's oid and its ATAdInfo, which may be null.
 */
package ad.event

import com.anythink.core.api.ATAdInfo

interface AdEventListener {
    fun onAdEvent(oid: String, adInfo: ATAdInfo?)
}
