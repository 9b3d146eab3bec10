package com.android.inputmethod.latin;

import android.content.Context;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.view.inputmethod.InputMethod;

import config.KeyboardSettings;
import module.ModuleHost;
import popup.PopupConfigProvider;
import popup.PopupTagsRepository;
import popup.StickerSuggestionState;
import provider.SuggestionController;

/**
 * The keyboard service. The running instance is handed out to the app's other parts, and the
 * editor it serves is published through {@link KeyboardSettings}.
 */
public class LatinIME extends InputMethodService {
    private static volatile LatinIME instance;

    private InputMethod inputMethodImpl;

    private volatile boolean emojiKeyboard;

    private SuggestionController stickerSuggestion;

    private ModuleHost moduleHost;

    /** The running keyboard, or null while the system has none. */
    public static LatinIME getInstance() {
        return instance;
    }

    /** Same as {@link #getInstance()}. */
    public static LatinIME q() {
        return instance;
    }

    /** The running keyboard as a context, or null. */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The sticker popup's tags load in the background from the keyboard's start.
        stickerSuggestion = new StickerSuggestionState(new PopupTagsRepository(this), new PopupConfigProvider());
    }

    /** The keyboard's view: the panels opened from its toolbar show in it. */
    @Override
    public View onCreateInputView() {
        if (moduleHost != null) {
            moduleHost.closeAll();
        }
        FrameLayout container = new FrameLayout(this);
        moduleHost = new ModuleHost(container);
        return container;
    }

    /** Where the keyboard's panels show; null before the keyboard made its view. */
    public ModuleHost getModuleHost() {
        return moduleHost;
    }

    @Override
    public void onDestroy() {
        if (moduleHost != null) {
            moduleHost.closeAll();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public AbstractInputMethodService.AbstractInputMethodImpl onCreateInputMethodInterface() {
        AbstractInputMethodService.AbstractInputMethodImpl impl = super.onCreateInputMethodInterface();
        inputMethodImpl = impl;
        return impl;
    }

    /** The interface through which the system drives this keyboard; null before it is bound. */
    public InputMethod getInputMethodImpl() {
        return inputMethodImpl;
    }

    /** Same as {@link #getInputMethodImpl()}. */
    public InputMethod p() {
        return inputMethodImpl;
    }

    /** Opens the emoji board (where the hashtag and kaomoji panels are) at the next input view. */
    public void setEmojiKeyboard() {
        emojiKeyboard = true;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        KeyboardSettings.getInstance().setEditorInfo(attribute);
        stickerSuggestion.onStartInput(attribute);
    }

    /** Whether the sticker popup may suggest stickers in the editor being served. */
    public SuggestionController getStickerSuggestion() {
        return stickerSuggestion;
    }
}
