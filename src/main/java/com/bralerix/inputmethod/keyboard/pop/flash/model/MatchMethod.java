package com.bralerix.inputmethod.keyboard.pop.flash.model;

/** How the sticker popup matches the typed text to its tags. */
public enum MatchMethod {
    NORMAL, REVERSE_MAX, ALL_MATCH, FIRST_4_REVERSE_MAX
}
