package editor;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * Reads an editor's input type and IME options.
 */
public final class InputTypeUtils implements InputType {
    private static final int CLASS_AND_VARIATION = TYPE_MASK_CLASS | TYPE_MASK_VARIATION;
    /** Outside the range of the action mask, so it never equals an editor's own action. */
    public static final int IME_ACTION_CUSTOM_LABEL = EditorInfo.IME_MASK_ACTION + 1;

    private InputTypeUtils() {
    }

    /** Hidden text, web or number passwords. Visible passwords are not counted. */
    public static boolean isPasswordInputType(int inputType) {
        final int masked = inputType & CLASS_AND_VARIATION;
        return masked == (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD)
                || masked == (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || masked == (TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public static boolean isVisiblePasswordInputType(int inputType) {
        return (inputType & CLASS_AND_VARIATION) == (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /** A text field of a web page: web text, web e-mail address or web password. */
    public static boolean isWebInputType(int inputType) {
        final int masked = inputType & CLASS_AND_VARIATION;
        return masked == (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
                || masked == (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
                || masked == (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    /**
     * The action of the enter key: none when the editor asks for no enter action, the custom
     * label action when it names one, else the action in its IME options.
     */
    public static int getImeAction(EditorInfo info) {
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return EditorInfo.IME_ACTION_NONE;
        } else if (info.actionLabel != null) {
            return IME_ACTION_CUSTOM_LABEL;
        }
        return info.imeOptions & EditorInfo.IME_MASK_ACTION;
    }
}
