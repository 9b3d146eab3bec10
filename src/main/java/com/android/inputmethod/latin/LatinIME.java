package com.android.inputmethod.latin;

import android.content.Context;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.view.inputmethod.InputMethod;

import com.bralerix.inputmethod.keyboard.KeyActionListener;

import config.KeyboardSettings;
import content.BoardContentView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;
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

    /**
     * The context of the keyboard's views: themes are set on it, as the service takes none once it
     * is created.
     */
    private Context keyboardContext;

    private FrameLayout inputView;

    /** Key code 1 is the delete key: it removes the character before the cursor. */
    private final KeyActionListener actionListener = code -> {
        InputConnection connection = getCurrentInputConnection();
        if (code == 1 && connection != null) {
            connection.deleteSurroundingText(1, 0);
        }
    };

    /** The running keyboard, or null while the system has none. */
    public static LatinIME getInstance() {
        return instance;
    }

    /** Same as {@link #getInstance()}. */
    public static LatinIME q() {
        return instance;
    }

    /** The running keyboard as the context of its views, or null. */
    public static Context getContext() {
        LatinIME keyboard = instance;
        return keyboard == null ? null : keyboard.keyboardContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        keyboardContext = new ContextThemeWrapper(this, R.style.AppTheme);
        // The sticker popup's tags load in the background from the keyboard's start.
        stickerSuggestion = new StickerSuggestionState(new PopupTagsRepository(this), new PopupConfigProvider());
    }

    /** The keyboard's view: the panels opened from its toolbar show in it. */
    @Override
    public View onCreateInputView() {
        if (moduleHost != null) {
            moduleHost.closeAll();
        }
        FrameLayout container = new FrameLayout(keyboardContext);
        moduleHost = new ModuleHost(container);
        inputView = container;
        return container;
    }

    /** What the keyboard does with the presses of its keys and of the bars around them. */
    public KeyActionListener getActionListener() {
        return actionListener;
    }

    /** The content of the board shown in the keyboard's view, or null when it shows none. */
    public BoardContentView getBoardContentView() {
        View view = inputView == null ? null : inputView.findViewById(R.id.container_view);
        return view instanceof BoardContentView ? (BoardContentView) view : null;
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
