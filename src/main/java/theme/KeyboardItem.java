package theme;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * A keyboard theme that can be applied: its key, its name and, if it has one, its key sound.
 */
public class KeyboardItem {
    /** Kinds of theme, as {@link #getType()} tells them. */
    public static final int TYPE_INNER = 1;
    public static final int TYPE_APK = 2;
    public static final int TYPE_CUSTOM = 3;
    public static final int TYPE_PACK = 5;
    /** The try-out screen opens once the keyboard is set up with the theme. */
    public static final int TRYOUT_THEME = 1;

    private final String themeKey;
    private final String themeName;
    private final String soundPath;
    private boolean soundEnabled = true;

    /**
     * @param soundPath the theme's key sound, or null for a theme without one
     */
    public KeyboardItem(String themeKey, String themeName, String soundPath) {
        this.themeKey = themeKey;
        this.themeName = themeName;
        this.soundPath = soundPath;
    }

    public String getThemeKey() {
        return themeKey;
    }

    public String getThemeName() {
        return themeName;
    }

    /** The theme brings a key sound and it has not been turned off. */
    public boolean hasSound() {
        return soundEnabled && !TextUtils.isEmpty(soundPath);
    }

    /** The kind of theme: one of the TYPE_ values, 0 for a theme of no known kind. */
    public int getType() {
        return 0;
    }

    /** The package name of the pack or app that brought the theme; the theme's key for the others. */
    public String getPackageName() {
        return themeKey;
    }

    /** What follows the keyboard setup that was started for this theme. */
    public int getTryoutType() {
        return TRYOUT_THEME;
    }

    public String getName() {
        return themeName;
    }

    /** The theme's picture of that name; null for a theme without files of its own. */
    public Drawable getDrawable(String name) {
        return null;
    }

    /** The picture that stands for the theme in lists. */
    public Drawable getDefaultDrawable() {
        return getPreviewDrawable();
    }

    public Drawable getKeyboardBackground() {
        return getDrawable("keyboard_background");
    }

    /** The theme's color of that name; {@code defaultColor} for a theme without files of its own. */
    public int getColor(String name, int defaultColor) {
        return defaultColor;
    }

    /** A picture of the keyboard in this theme; null for a theme that has none. */
    public Drawable getPreviewDrawable() {
        return null;
    }

    /** Turns the theme's key sound off; the keys then sound as the settings say. */
    public void disableSound() {
        soundEnabled = false;
    }
}
