package com.bralerix.inputmethod.keyboard.ui.model

/** The data bound to one tab of the keyboard's fun panel bottom bar. */
open class FunModel {

    /** The pages of the fun panel, one a tab. */
    enum class FunType {
        EMOTICON,
        GIF,
        TEXT_ART,
        BRITENIX,
        HASHTAG,
        HALLOWEEN,
    }
}
