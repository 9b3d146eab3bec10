package com.bralerix.inputmethod.keyboard;

/** Receives the key presses of the keyboard's keys and of the bars around them. */
public interface KeyActionListener {
    /** Does nothing with a press. */
    KeyActionListener EMPTY = code -> {
    };

    void onKeyPressed(int code);
}
