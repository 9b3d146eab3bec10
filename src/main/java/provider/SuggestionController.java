package provider;

import android.view.inputmethod.EditorInfo;

/** Whether sticker suggestions may show in the editor the keyboard serves, and the user's switch. */
public interface SuggestionController {
    void onStartInput(EditorInfo attribute);

    void setSuggestionEnabled(boolean suggestion);

    boolean isSuggestionEnabled();

    boolean canShowOnSend();

    boolean canShowOnInput();

    boolean isEditorSupported();
}
