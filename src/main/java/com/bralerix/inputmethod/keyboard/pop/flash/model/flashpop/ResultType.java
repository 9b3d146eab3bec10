package com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop;

/** The kind of a result shown in the sticker popup. */
public enum ResultType {
    Sticker
}
