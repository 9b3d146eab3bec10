package config;

import android.view.inputmethod.EditorInfo;

/**
 * The editor that the keyboard serves now. The keyboard service sets it when input starts.
 */
public final class KeyboardSettings {
    private static final KeyboardSettings INSTANCE = new KeyboardSettings();

    private volatile EditorInfo editorInfo;

    private KeyboardSettings() {
    }

    public static KeyboardSettings getInstance() {
        return INSTANCE;
    }

    /** Null before the keyboard first starts input. */
    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    public void setEditorInfo(EditorInfo editorInfo) {
        this.editorInfo = editorInfo;
    }
}
