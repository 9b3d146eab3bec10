/*
 * Holds a main tab's type code, optional page name and icon item.
 */
package com.bralerix.app.main

import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem

class MainTabInfo(val type: Int, val pageName: String? = null) {
    var iconItem: ZalleRioIconItem? = null
        private set

    companion object
}
