/*
 * Supplies AdLayoutIds with the R.layout.t layout and the view ids c, e, d and a.
 */
package app.tabs

import ads.nativead.AdLayoutIds
import com.kk.valtara.style.R

class TabPageT : AdLayoutIds {
    /**
     * Custom getters have no backing field and return the constant on each read.
     */
    override val layoutId: Int get() = R.layout.t
    override val titleId: Int get() = R.id.c
    override val callToActionId: Int get() = R.id.e
    override val advertiserId: Int get() = R.id.d
    override val optionsViewId: Int get() = R.id.a
    companion object {
        fun create() = TabPageT()
    }
}
