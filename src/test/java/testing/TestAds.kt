package testing

import ad.event.AdEventListener
import adoptions.AdOptionsListener
import adoptions.ViewFactory
import app.admob.AdMobOptions
import app.admob.AdMobProvider
import com.anythink.core.api.ATAdInfo
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdId
import com.kk.valtara.config.AdPosition
import topon.TopOnOptions
import topon.TopOnPlatform
import valtara.manager.AdManager
import valtara.source.AdSource

/**
 * Ad positions of a rules test's own (jobs use the app's own set-up, [AppAds]), with the sources
 * as the app's start-up hands them to the ad core (AdMob and TopOn stand-ins) and [extra] after them.
 */
object TestAds {
    fun apply(vararg positions: AdPosition, extra: List<AdSource> = emptyList(),
              shares: Map<String, String>? = null, chains: Map<String, List<String>>? = null) {
        val noViews = object : AdOptionsListener {
            override fun get(oid: String): ViewFactory? = null
        }
        val noRevenue = object : AdEventListener {
            override fun onAdEvent(oid: String, adInfo: ATAdInfo?) {}
        }
        AdManager.setSources(listOf(AdMobProvider(AdMobOptions(emptyMap(), noViews, null)),
            TopOnPlatform(TopOnOptions(emptyMap(), noRevenue))) + extra)
        AdManager.applyConfig(AdConfig(1, positions.toList(), shares, chains))
    }

    /** A position with one group of units, each given as source to unit id. */
    fun position(oid: String, format: Int, vararg units: Pair<String, String>, refill: Int = 1,
                 count: Int? = null, loadStrategy: Int? = null, timeout: Long? = null,
                 offset: Int? = null, limit: Int? = null) =
        AdPosition(oid = oid, format = format, refill = refill, count = count, loadStrategy = loadStrategy,
            timeout = timeout, offset = offset, limit = limit,
            ads = listOf(units.mapIndexed { i, (source, value) -> AdId(source, priority = units.size - i, value = value) }))
}
