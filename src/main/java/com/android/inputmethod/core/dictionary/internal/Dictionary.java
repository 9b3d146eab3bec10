package com.android.inputmethod.core.dictionary.internal;

/**
 * A source of suggested words, named by its type.
 */
public class Dictionary {
    /** Words that the keyboard's resources fix, such as the punctuation suggestions. */
    public static final Dictionary DICTIONARY_HARDCODED = new Dictionary("hardcoded");

    public final String type;

    protected Dictionary(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
