package com.bralerix.inputmethod.keyboard.ui.model

import reddot.RedDotManager

/** The data bound to one tab of the keyboard's fun panel bottom bar: the red dot it carries, if any. */
open class FunModel @JvmOverloads constructor(val redDotsType: RedDotManager.RedDotType? = null) {

    /** The pages of the fun panel, one a tab. */
    enum class FunType {
        EMOTICON,
        GIF,
        TEXT_ART,
        QUOTE,
        BRITENIX,
        HASHTAG,
        HALLOWEEN,
    }
}
