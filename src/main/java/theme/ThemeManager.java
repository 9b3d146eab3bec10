package theme;

import android.content.pm.PackageManager;

import com.bralerix.application.AppInstance;
import com.bralerix.model.CustomTheme2;

import android.content.Context;
import android.graphics.Color;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import apktheme.ApkTheme;
import config.AppConfig;
import customtheme.CustomTheme;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;
import innertheme.InnerTheme;
import customtheme.CustomThemeStore;
import app.diy.FileUtils;
import pack.PackManager;
import packtheme.PackTheme;
import themecore.ThemeListeners;
import util.PackageUtils;

/**
 * Holds the keyboard theme in use, the themes of the packs downloaded to the device and the themes
 * made in the DIY screens.
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private volatile KeyboardItem currentTheme;
    private volatile KeyboardItem selectedTheme;
    private volatile CustomTheme themeToDelete;
    private final CustomThemeStore customThemeStore = new CustomThemeStore();

    private final ThemeListeners themeListeners = new ThemeListeners();

    private List<PackTheme> packThemes;
    private List<ApkTheme> apkThemes;

    /** The themes built into the keyboard; the first is the one in use before any is applied. */
    private final List<InnerTheme> innerThemes = List.of(
            new InnerTheme("Wind", R.drawable.bg_keyboard_wind_tryout),
            new InnerTheme("TestPos", R.drawable.bg_keyboard_testpos_tryout));

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The theme in use, or null before one is applied. */
    public KeyboardItem getCurrentTheme() {
        return currentTheme;
    }

    /** The current theme's color of that name; {@code defaultColor} with no theme or no such color. */
    public int getColor(String name, int defaultColor) {
        KeyboardItem theme = currentTheme;
        return theme == null ? defaultColor : theme.getColor(name, defaultColor);
    }

    /** The current theme's color of that name, black with no theme or no such color. */
    public int getColor(String name) {
        return getColor(name, Color.BLACK);
    }

    /** The theme the keyboard shows: the one in use, else its first built-in theme. */
    public KeyboardItem getCurrentTheme(Context context) {
        KeyboardItem theme = currentTheme;
        return theme != null ? theme : innerThemes.get(0);
    }

    /** The themes built into the keyboard. */
    public List<InnerTheme> getInnerThemes() {
        return innerThemes;
    }

    /** The themes of the packs downloaded to the device, in name order. */
    public synchronized List<PackTheme> getPackThemes() {
        if (packThemes == null) {
            refreshThemes();
        }
        return packThemes;
    }

    /** The themes installed as apps of their own; empty when such themes are turned off. */
    public synchronized List<ApkTheme> getApkThemes() {
        if (apkThemes == null) {
            apkThemes = readApkThemes();
        }
        return apkThemes;
    }

    /** An installed app is a keyboard theme when its resources hold a keyboard background. */
    private List<ApkTheme> readApkThemes() {
        List<ApkTheme> themes = new ArrayList<>();
        if (!AppConfig.FUNC_APK_THEME) {
            return themes;
        }
        Context context = AppInstance.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (info.packageName.equals(context.getPackageName()) || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            try {
                if (pm.getResourcesForApplication(info).getIdentifier("keyboard_background", "drawable", info.packageName) != 0) {
                    themes.add(new ApkTheme(info.packageName, String.valueOf(pm.getApplicationLabel(info))));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled while the list was read.
            }
        }
        return themes;
    }

    /**
     * Reads the packs, theme apps and made themes on the device again, then tells the theme change
     * listeners and, if given, [onScanned].
     */
    public void scanThemes(ThemeListeners.ThemeChangeListener onScanned) {
        synchronized (this) {
            refreshThemes();
            apkThemes = readApkThemes();
        }
        themeListeners.notifyThemeChange();
        if (onScanned != null) {
            onScanned.onThemeChange();
        }
    }

    public void addThemeChangeListener(ThemeListeners.ThemeChangeListener listener) {
        themeListeners.add(listener);
    }

    public void removeThemeChangeListener(ThemeListeners.ThemeChangeListener listener) {
        themeListeners.remove(listener);
    }

    /** Drops the theme lists read from the device; they are read again when next asked for. */
    public synchronized void release() {
        packThemes = null;
        apkThemes = null;
    }

    /** The theme whose package name is [packageName] among all themes on the device, or null. */
    public KeyboardItem findByPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        List<KeyboardItem> themes = new ArrayList<>(getPackThemes());
        themes.addAll(getApkThemes());
        themes.addAll(getCustomThemes());
        themes.addAll(innerThemes);
        for (KeyboardItem theme : themes) {
            if (packageName.equals(theme.getPackageName())) {
                return theme;
            }
        }
        return null;
    }

    /** Takes the pack's theme off the list (its files are removed by PackManager); the theme in use falls back to none if it was this one. */
    public synchronized void deletePackTheme(PackTheme theme) {
        getPackThemes().remove(theme);
        if (isCurrentTheme(theme)) {
            currentTheme = null;
        }
    }

    public InnerTheme getInnerTheme(String name) {
        for (InnerTheme theme : innerThemes) {
            if (theme.getThemeKey().equals(name)) {
                return theme;
            }
        }
        return null;
    }

    /** The theme installed as the app [packageName], or null when no such app is installed. */
    public ApkTheme getApkTheme(String packageName) {
        if (!AppConfig.FUNC_APK_THEME || packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            PackageManager pm = AppInstance.getInstance().getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new ApkTheme(packageName, String.valueOf(pm.getApplicationLabel(info)));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The made theme whose key is [key], or null. */
    public CustomTheme getCustomTheme(String key) {
        for (CustomTheme theme : getCustomThemes()) {
            if (theme.getThemeKey().equals(key)) {
                return theme;
            }
        }
        return null;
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
        CustomTheme saved = customThemeStore.save(theme);
        FileUtils.notifyThemeChanged();
        return saved;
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

    /** The made theme a list is deleting; null once it is gone. */
    public void setThemeToDelete(CustomTheme theme) {
        themeToDelete = theme;
    }

    /** The theme picked in a theme list, waiting to be applied; null when none is. */
    public void setSelectedTheme(KeyboardItem theme) {
        selectedTheme = theme;
    }

    /**
     * The color {@code name} of the theme the keyboard shows: a pack's own color, else the app's
     * color of that name (the built-in themes' colors), else {@code defaultColor}.
     */
    public int getThemeColor(String name, int defaultColor) {
        int color = getCurrentTheme(null).getColor(name, 0);
        if (color != 0) {
            return color;
        }
        Context context = AppInstance.getInstance().getContext();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? defaultColor : ContextCompat.getColor(context, id);
    }

    /**
     * The picture {@code name} of the theme the keyboard shows, else the app's drawable of that
     * name (the built-in themes' pictures); null when neither has one.
     */
    public Drawable getThemeDrawable(String name) {
        Drawable drawable = getCurrentTheme(null).getDrawable(name);
        if (drawable != null) {
            return drawable;
        }
        Context context = AppInstance.getInstance().getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public void applyCustomTheme(CustomTheme theme, boolean fromKeyboard) {
        applyTheme(theme, fromKeyboard);
    }
}
