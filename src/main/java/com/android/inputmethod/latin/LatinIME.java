package com.android.inputmethod.latin;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.view.inputmethod.InputMethod;

import app.hostentry.SpecialKeyboardEntry;

import com.bralerix.inputmethod.keyboard.KeyActionListener;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.zallerio.ZalleRioManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import config.KeyboardSettings;
import content.BoardContentView;
import event.EventMessage;
import font.entry.BritenixToolbarEntry;
import font.entry.EntryExtraPresenter;
import font.entry.HalloweenToolbarEntry;
import font.entry.OwnFontEntryPresenter;
import font.entry.ZalleRioEntryPresenter;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;
import module.ModuleHost;
import popup.PopupConfigProvider;
import popup.PopupTagsRepository;
import popup.PopupType;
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

    private View inputView;

    /** The presenters of the toolbar's entries, attached to the current input view. */
    private final List<BasePresenter> toolbarPresenters = new ArrayList<>();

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
        EventBus.getDefault().register(this);
    }

    /**
     * The keyboard's view: the toolbar's entries, and below them the container where the panels
     * opened from the toolbar show.
     */
    @Override
    public View onCreateInputView() {
        if (moduleHost != null) {
            moduleHost.closeAll();
        }
        detachToolbar();
        View view = LayoutInflater.from(keyboardContext).inflate(R.layout.keyboard_input_view, null);
        FrameLayout container = view.findViewById(R.id.keyboard_panel_container);
        moduleHost = new ModuleHost(container);
        inputView = view;
        attachToolbar(new OwnFontEntryPresenter(), view.findViewById(R.id.entry_own_font));
        attachToolbar(new ZalleRioEntryPresenter(), view.findViewById(R.id.entry_cool_font));
        attachToolbar(new BritenixToolbarEntry(), view.findViewById(R.id.entry_kaomoji));
        attachToolbar(new HalloweenToolbarEntry(), view.findViewById(R.id.entry_greetings));
        attachToolbar(new EntryExtraPresenter(), view.findViewById(R.id.keyboard_toolbar));
        if (emojiKeyboard) {
            showEmojiKeyboard();
        }
        return view;
    }

    private void attachToolbar(BasePresenter presenter, View view) {
        presenter.attach(view, new EntryModel());
        toolbarPresenters.add(presenter);
    }

    private void detachToolbar() {
        for (BasePresenter presenter : toolbarPresenters) {
            presenter.detach();
        }
        toolbarPresenters.clear();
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
        detachToolbar();
        EventBus.getDefault().unregister(this);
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

    /**
     * Opens the emoji board (where the hashtag and kaomoji panels are) with the request of the app's
     * screens ({@link SpecialKeyboardEntry#takePendingBundle()}): at once while the keyboard has its
     * view, else when its view is made.
     */
    public void setEmojiKeyboard() {
        emojiKeyboard = true;
        if (moduleHost != null) {
            showEmojiKeyboard();
        }
    }

    private void showEmojiKeyboard() {
        emojiKeyboard = false;
        Intent intent = new Intent();
        Bundle request = SpecialKeyboardEntry.INSTANCE.takePendingBundle();
        if (request != null) {
            intent.putExtras(request);
        }
        moduleHost.show(PopupType.BOARD_EMOJI, intent);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        KeyboardSettings.getInstance().setEditorInfo(attribute);
        stickerSuggestion.onStartInput(attribute);
    }

    /**
     * The toolbar's entries show with the keys: they look again at the editor being served. A
     * request of the app's screens (a page of the emoji board for the try-out chat) opens its board.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        SpecialKeyboardEntry.INSTANCE.onStartInputView(info);
        EventBus.getDefault().post(new EventMessage(EventMessage.Type.FUNCTION_ENTRY_BECOME_VISIBLE));
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        EventBus.getDefault().post(new EventMessage(EventMessage.Type.KEYBOARD_WINDOW_SHOW));
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        EventBus.getDefault().post(new EventMessage(EventMessage.Type.KEYBOARD_WINDOW_HIDE));
    }

    /**
     * Text that the keyboard's boards type (a kaomoji, a set of hashtags) goes into the editor:
     * KEYBOARD_CODE_TEXT in the cool font picked on the cool-font board, if any, and
     * KEYBOARD_CODE_TEXT_NO_COOL_FONT as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.type != EventMessage.Type.KEYBOARD_CODE_TEXT
                && message.type != EventMessage.Type.KEYBOARD_CODE_TEXT_NO_COOL_FONT) {
            return;
        }
        InputConnection connection = getCurrentInputConnection();
        if (connection != null && message.data instanceof CharSequence) {
            CharSequence text = (CharSequence) message.data;
            if (message.type == EventMessage.Type.KEYBOARD_CODE_TEXT) {
                text = ZalleRio.getInstance().getZalleRioString(text.toString(),
                        ZalleRioManager.getInstance().getSelectedResource());
            }
            connection.commitText(text, 1);
        }
    }

    /** Whether the sticker popup may suggest stickers in the editor being served. */
    public SuggestionController getStickerSuggestion() {
        return stickerSuggestion;
    }
}
