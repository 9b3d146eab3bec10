/*
 * Holds the item and res type string read from the activity's intent, and sends a detail-show
 * tracking event at most once per ResType.
 */
package com.bralerix.app.detail.theme

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import app.track.ins.ResType
import app.track.ins.ThemePackTrack

class ThemePackDetailViewModel : ViewModel() {
    var themePackItem: ThemePackItem? = null
    var packType: String? = null

    private val reportedResTypes = ArrayList<ResType>()

    fun reportThemePackShow(intent: Intent?, resType: ResType) {
        if (reportedResTypes.contains(resType)) {
            return
        }
        reportedResTypes.add(resType)
        // The type is recorded before this check, so a call made with no item still blocks later
        // reports of that type.
        val item = themePackItem ?: return
        intent?.let {
            // SUPERTHEM packs build a theme pack spec; all other pack types build a resource spec.
            val spec = if (packType == ResType.SUPERTHEM.typeName) {
                ThemePackTrack.buildThemePackSpec(resType, item)
            } else {
                ThemePackTrack.buildResSpec(resType, item)
            }
            ThemePackTrack.trackRsDetailShow(intent, spec)
        }
    }
    var zalleRioIconItem: ZalleRioIconItem? = null
}
