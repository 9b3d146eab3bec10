/*
 * Supplies AdLayoutIds with the R.layout.z layout and the view ids c, e, d and a, plus an icon id.
 */
package app.tabs

import ads.nativead.AdLayoutIds
import com.kk.valtara.style.R

class TabPageZ : AdLayoutIds {
    override val layoutId: Int get() = R.layout.z
    override val titleId: Int get() = R.id.c
    override val callToActionId: Int get() = R.id.e
    /**
     * Unlike TabPageN through TabPageV, this page overrides iconId.
     */
    override val iconId: Int get() = R.id.m
    override val advertiserId: Int get() = R.id.d
    override val optionsViewId: Int get() = R.id.a
    companion object {
        fun create() = TabPageZ()
    }
}
