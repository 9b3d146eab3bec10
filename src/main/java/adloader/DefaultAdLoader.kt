package adloader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener
import loader.BaseAdLoader

/**
 * The loader for a unit that no source can load (an unknown source, or a format the source has no
 * loader for): every load fails, naming the source. The failure is posted to the main looper, so
 * it arrives after load returns, as an SDK's would.
 */
class DefaultAdLoader(
    private val sourceName: String,
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : BaseAdLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)
        mainHandler.post { onError("$sourceName: no loader for source ${adUnit.source} , format ${adUnit.format}") }
    }

    private companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
