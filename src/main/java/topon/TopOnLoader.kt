/*
 * Base loader that gives subclasses the ad unit's value as placementId, along with its scenarioId,
 * and logs both after the base load runs.
 */
package topon

import android.app.Activity
import com.kk.valtara.config.AdUnit
import loader.BaseAdLoader
import valtara.util.AdLogger
import ads.listener.AdUnitListener

open class TopOnLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    BaseAdLoader(oid, adUnit, adUnitListener) {
    protected val placementId = adUnit.value
    protected val scenarioId = adUnit.scenarioId
    override fun load(activity: Activity) {
        super.load(activity)
        AdLogger.info { "TopOnLoader load placementId: $placementId , scenarioId = $scenarioId" }
    }
}
