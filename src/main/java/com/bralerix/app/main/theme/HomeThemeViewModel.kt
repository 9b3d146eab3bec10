/*
 * Builds the tracking spec passed to the subscribe screen, using the selected tab's page name and
 * fixed "0" values for key, title and tp.
 */
package com.bralerix.app.main.theme

import androidx.lifecycle.ViewModel
import com.bralerix.app.track.TrackSpec
import app.track.ins.FontPageNames
import app.track.ins.ResType

class HomeThemeViewModel: ViewModel() {

    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        return TrackSpec().apply {
            pageName = FontPageNames.themePageName(tab)
            type = ResType.THEME_PACK.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            setTp("0")
        }

    }
}
