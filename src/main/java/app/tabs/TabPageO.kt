/*
 * Supplies AdLayoutIds with the R.layout.o layout and the view ids c, e, d and a.
 */
package app.tabs

import ads.nativead.AdLayoutIds
import com.kk.valtara.style.R

class TabPageO : AdLayoutIds {
    override val layoutId: Int get() = R.layout.o
    override val titleId: Int get() = R.id.c
    override val callToActionId: Int get() = R.id.e
    override val advertiserId: Int get() = R.id.d
    override val optionsViewId: Int get() = R.id.a
    companion object {
        /**
         * Returns a new instance on each call.
         */
        fun create() = TabPageO()
    }
}
