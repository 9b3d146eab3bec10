package adloader

import android.app.Activity
import com.kk.valtara.config.AdUnit

/**
 * Loads the ads of one ad unit for a placement; an ad source makes one for each unit it serves.
 * What a load ends in goes to the unit's listener the loader was made with.
 */
interface AdLoader {
    fun loadAd(activity: Activity)

    fun getLoaderName(): String

    fun getAdUnit(): AdUnit
}
