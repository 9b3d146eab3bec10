package keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import popup.PopupType;
import com.bralerix.application.AppInstance;

import app.keyboard.prefs.KeyboardPreferences;
import board.BoardType;
import content.BoardContentView;
import module.ModuleHost;
import popup.PopupType;

/**
 * What the app's parts need from the keyboard: its context, its width, its language and its
 * messages.
 */
public final class KeyboardControllerProvider {

    private KeyboardControllerProvider() {
    }

    /** The running keyboard, or the application when no keyboard runs. */
    public static Context getKeyboardContext() {
        Context keyboard = LatinIME.getContext();
        return keyboard != null ? keyboard : AppInstance.getInstance().getContext();
    }

    /** The width of the keyboard in its current mode (floating, one-handed or docked). */
    public static int getKeyboardWidth() {
        final Context context = getKeyboardContext();
        final Resources resources = context.getResources();
        return KeyboardPreferences.getKeyboardWidth(resources, context);
    }

    /**
     * Whether the keyboard's input style is for the locale, such as "th" or "lo_LA". A language
     * alone also matches its regional styles ("th" matches "th_TH").
     */
    public static boolean isCurrentLocale(String locale) {
        InputMethodManager imm = (InputMethodManager) AppInstance.getInstance().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodSubtype subtype = imm == null ? null : imm.getCurrentInputMethodSubtype();
        if (subtype == null) {
            return false;
        }
        final String current = subtype.getLocale();
        return current.equals(locale) || current.startsWith(locale + "_");
    }

    /** The running keyboard, to drive it from the app's screens; null when no keyboard runs. */
    public static LatinIME getController() {
        return LatinIME.getInstance();
    }

    public static void showToast(int messageId, int duration) {
        Toast.makeText(getKeyboardContext(), messageId, duration).show();
    }

    /** Shows the panel of {@code type} over the keys; nothing happens while no keyboard shows. */
    public static void showPopup(PopupType type) {
        showPopupWithIntent(type, null);
    }

    /**
     * Shows the panel of {@code type}, created with {@code intent}'s extras; a panel already shown
     * is handed the intent. Nothing happens when no keyboard runs.
     */
    public static void showPopupWithIntent(PopupType type, Intent intent) {
        ModuleHost host = moduleHost();
        if (host != null) {
            host.show(type, intent);
        }
    }

    public static void closePopup(PopupType type) {
        ModuleHost host = moduleHost();
        if (host != null) {
            host.close(type);
        }
    }

    public static boolean isPopupShowing(PopupType type) {
        ModuleHost host = moduleHost();
        return host != null && host.isShowing(type);
    }

    /** Switches the keyboard to the board of {@code type}: the emoji board shows in the panel area. */
    public static void switchBoard(BoardType type) {
        if (type == BoardType.BOARD_EMOJI) {
            showPopup(PopupType.BOARD_EMOJI);
        }
    }

    /** The content of the keyboard's board, or null when no keyboard runs or it shows none. */
    public static BoardContentView getBoardContentView() {
        LatinIME keyboard = getController();
        return keyboard == null ? null : keyboard.getBoardContentView();
    }

    /** The keyboard whose keys the bars around them drive, or null when no keyboard runs. */
    public static LatinIME getKeyboardView() {
        return getController();
    }

    private static ModuleHost moduleHost() {
        LatinIME keyboard = LatinIME.getInstance();
        return keyboard == null ? null : keyboard.getModuleHost();
    }
}
