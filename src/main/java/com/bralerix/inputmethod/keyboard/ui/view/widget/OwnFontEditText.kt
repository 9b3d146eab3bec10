/*
 * Edit text whose input extras carry the page key extra_page_own_font, which Android passes to the
 * input method in the editor info.
 */
package com.bralerix.inputmethod.keyboard.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import com.bralerix.zallerio.ui.widget.NoZalleRioEditText

class OwnFontEditText : NoZalleRioEditText {

    /**
     * Delegates to the two-argument constructor so the page key is also set on instances created
     * in code.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        getInputExtras(true)?.putString("extra_page", EXTRA_PAGE_OWN_FONT)
    }

    companion object {
        const val EXTRA_PAGE_OWN_FONT = "extra_page_own_font"
    }
}
