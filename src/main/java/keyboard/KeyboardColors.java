package keyboard;

import theme.ThemeManager;

/** Colors of the keyboard's own parts, from the current theme. */
public final class KeyboardColors {
    private static final int DEFAULT_TAB_TINT = 0xFF7A7A7A;

    private KeyboardColors() {
    }

    /** The tint of the keyboard's tabs that are not selected. */
    public static int getTabTintColor() {
        return ThemeManager.getInstance().getColor("emojiFunctionalColor", DEFAULT_TAB_TINT);
    }

    /** The colour of the text the keyboard's panels show, such as text emoji. */
    public static int getTextColor() {
        return ThemeManager.getInstance().getColor("emojiBaseContainerColor");
    }
}
