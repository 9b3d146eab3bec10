package com.android.inputmethod.latin;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.bralerix.application.AppInstance;

/**
 * Facts about the device's input methods that can change while the keyboard runs.
 */
public final class RuntimeSettings {
    private static final RuntimeSettings INSTANCE = new RuntimeSettings();

    private RuntimeSettings() {
    }

    public static RuntimeSettings getInstance() {
        return INSTANCE;
    }

    /** Another input method offers itself as a shortcut, such as voice typing. */
    public boolean hasShortcutIme() {
        InputMethodManager imm = (InputMethodManager) AppInstance.getInstance().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && !imm.getShortcutInputMethodsAndSubtypes().isEmpty();
    }
}
