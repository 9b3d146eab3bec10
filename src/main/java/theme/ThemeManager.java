package theme;

/**
 * Holds the keyboard theme in use.
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private volatile KeyboardItem currentTheme;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The theme in use, or null before one is applied. */
    public KeyboardItem getCurrentTheme() {
        return currentTheme;
    }

    public boolean isCurrentTheme(KeyboardItem theme) {
        return theme != null && currentTheme != null
                && theme.getThemeKey() != null && theme.getThemeKey().equals(currentTheme.getThemeKey());
    }

    /**
     * Makes the theme the one in use.
     *
     * @param fromKeyboard whether the keyboard's own theme menu asked for it; an app screen passes
     *                     false. The theme is applied the same way in both cases.
     */
    public void applyTheme(KeyboardItem theme, boolean fromKeyboard) {
        currentTheme = theme;
    }
}
