/*
 * Supplies AdLayoutIds with the R.layout.p layout and the view ids c, e, d and a.
 */
package app.tabs

import ads.nativead.AdLayoutIds
import com.kk.valtara.style.R

class TabPageP : AdLayoutIds {
    /**
     * Custom getters have no backing field and return the constant on each read.
     */
    override val layoutId: Int get() = R.layout.p
    override val titleId: Int get() = R.id.c
    override val callToActionId: Int get() = R.id.e
    override val advertiserId: Int get() = R.id.d
    override val optionsViewId: Int get() = R.id.a
    companion object {
        fun create() = TabPageP()
    }
}
