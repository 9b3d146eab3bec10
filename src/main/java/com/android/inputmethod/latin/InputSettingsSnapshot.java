package com.android.inputmethod.latin;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import editor.InputTypeUtils;

/**
 * What an editor allows the keyboard to do, read once from its {@link EditorInfo} when input
 * starts. A missing editor allows nothing.
 */
public final class InputSettingsSnapshot {
    public final int inputType;
    /** Suggestions may show: a text field that is no password, address, filter or web mail field
     *  and does not ask for no suggestions. */
    public final boolean showSuggestions;
    /** The editor asks for no auto-correction. */
    public final boolean noAutoCorrect;
    /** The editor fills in completions itself, which the keyboard shows in fullscreen mode. */
    public final boolean completionOn;
    /** The input style (language subtype) applies: a text field that does not force ASCII. */
    public final boolean subtypeEnabled;

    public InputSettingsSnapshot(EditorInfo editorInfo, boolean isFullscreenMode) {
        inputType = editorInfo != null ? editorInfo.inputType : InputType.TYPE_NULL;
        final int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        final int variation = inputType & InputType.TYPE_MASK_VARIATION;
        final boolean isText = inputClass == InputType.TYPE_CLASS_TEXT;
        final boolean flagNoSuggestions = (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0;
        final boolean flagMultiLine = (inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
        final boolean flagAutoCorrect = (inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) != 0;
        final boolean flagAutoComplete = (inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0;

        showSuggestions = isText && !flagNoSuggestions
                && !InputTypeUtils.isPasswordInputType(inputType)
                && !InputTypeUtils.isVisiblePasswordInputType(inputType)
                && variation != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                && variation != InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                && variation != InputType.TYPE_TEXT_VARIATION_URI
                && variation != InputType.TYPE_TEXT_VARIATION_FILTER;
        noAutoCorrect = !isText || flagNoSuggestions
                || (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT && !flagAutoCorrect)
                || (!flagAutoCorrect && !flagMultiLine);
        completionOn = isText && flagAutoComplete && isFullscreenMode;
        subtypeEnabled = isText && editorInfo != null
                && (editorInfo.imeOptions & EditorInfo.IME_FLAG_FORCE_ASCII) == 0;
    }

    public boolean isSameInputType(EditorInfo editorInfo) {
        return editorInfo != null && editorInfo.inputType == inputType;
    }
}
