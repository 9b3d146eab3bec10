/*
 * Supplies AdLayoutIds with the R.layout.r layout and the view ids c, e, d and a.
 */
package app.tabs

import ads.nativead.AdLayoutIds
import com.kk.valtara.style.R

class TabPageR : AdLayoutIds {
    /**
     * Only the layout differs from the sibling pages; the view ids repeat.
     */
    override val layoutId: Int get() = R.layout.r
    override val titleId: Int get() = R.id.c
    override val callToActionId: Int get() = R.id.e
    override val advertiserId: Int get() = R.id.d
    override val optionsViewId: Int get() = R.id.a
    companion object {
        fun create() = TabPageR()
    }
}
