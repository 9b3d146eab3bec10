package theme;

import android.content.pm.PackageManager;

import com.bralerix.application.AppInstance;
import com.bralerix.model.CustomTheme2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import customtheme.CustomTheme;
import customtheme.CustomThemeStore;
import pack.PackManager;
import packtheme.PackTheme;
import util.PackageUtils;

/**
 * Holds the keyboard theme in use, the themes of the packs downloaded to the device and the themes
 * made in the DIY screens.
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private volatile KeyboardItem currentTheme;
    private volatile KeyboardItem selectedTheme;
    private final CustomThemeStore customThemeStore = new CustomThemeStore();

    private List<PackTheme> packThemes;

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

    /** Whether the theme in use is the one of the pack [packageName]. */
    public boolean isThemeApplied(String packageName) {
        KeyboardItem theme = currentTheme;
        return theme != null && packageName != null && packageName.equals(theme.getThemeKey());
    }

    /** Whether the theme's own app (got from its store page) is installed on the device. */
    public boolean isThemeAvailable(String packageName) {
        return PackageUtils.isInstalled(AppInstance.getInstance().getContext(), packageName);
    }

    /** The theme of the installed theme app [packageName], or null when that app is not installed. */
    public KeyboardItem getInstalledTheme(String packageName) {
        if (!isThemeAvailable(packageName)) {
            return null;
        }
        PackageManager pm = AppInstance.getInstance().getContext().getPackageManager();
        try {
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            return new KeyboardItem(packageName, label.toString(), null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the VIP theme [packageName] is already on the device (VIP themes are downloaded in the app). */
    public boolean isVipTheme(String packageName) {
        return isThemeDownloaded(packageName);
    }

    public boolean isThemeDownloaded(String packageName) {
        return getPackTheme(packageName) != null;
    }

    /** The theme of the downloaded pack [packageName], or null when there is no such pack. */
    public synchronized PackTheme getPackTheme(String packageName) {
        if (packThemes == null) {
            refreshThemes();
        }
        for (PackTheme theme : packThemes) {
            if (theme.getPackageName().equals(packageName)) {
                return theme;
            }
        }
        return null;
    }

    /**
     * Reads the downloaded packs and the made themes again, e.g. after a download finished or a
     * DIY theme was saved.
     */
    public synchronized void refreshThemes() {
        List<PackTheme> themes = new ArrayList<>();
        PackManager packs = PackManager.getInstance();
        for (String packageName : packs.getPackageNames()) {
            themes.add(new PackTheme(packageName, packs.packDir(packageName)));
        }
        packThemes = themes;
        customThemeStore.reload();
    }

    /** Saves the DIY theme with its pictures and returns it as a keyboard theme; the list of made themes is read again by {@link #refreshThemes()}. */
    public CustomTheme createCustomTheme(CustomTheme2 theme) throws IOException {
        return customThemeStore.save(theme);
    }

    /** The made themes, newest first. */
    public List<CustomTheme> getCustomThemes() {
        return customThemeStore.getThemes();
    }

    /** Removes the made theme with its files; the theme in use falls back to none if it was this one. */
    public void deleteCustomTheme(CustomTheme theme) {
        customThemeStore.delete(theme);
        if (isCurrentTheme(theme)) {
            currentTheme = null;
        }
    }

    /** The theme picked in a theme list, waiting to be applied; null when none is. */
    public void setSelectedTheme(KeyboardItem theme) {
        selectedTheme = theme;
    }

    public void applyCustomTheme(CustomTheme theme, boolean fromKeyboard) {
        applyTheme(theme, fromKeyboard);
    }
}
