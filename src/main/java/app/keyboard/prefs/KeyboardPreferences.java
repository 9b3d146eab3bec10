/*
 * Stores and reads keyboard settings: static helpers read and write SharedPreferences through
 * PrefUtils and the app-wide context, covering keyboard size, margins, float and one-hand mode,
 * sound, themes, wallpapers and emoji lists, while the instance keeps per-setting values in
 * memory. Instance booleans are held as ints where -1 means not yet read, so the first getter call
 * loads from preferences or resources and later calls are served from the field; setters update
 * the field and persist. initialize must run before other instance methods because it sets
 * appContext and prefs; preloadSettings then fills the caches, and resetAll clears most of them so
 * the next read reloads. Custom keyboard heights are stored without the 80 added for the number
 * row and the selector bar, plus a landscape difference, and readers add these back and clamp to
 * 0.8 to 1.2 of the computed height.
 */
package app.keyboard.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.latin.ImeManager;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.RuntimeSettings;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.application.AppInstance;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Font;
import com.xinmei.cpufeatures.CpuFeatures;

import util.EmojiSupport;
import util.ErrorReporter;
import util.PrefUtils;
import util.ScreenUtils;

import config.KeyboardSettings;
import config.ModeManager;

import display.DisplayConfig;

import flags.RuntimeFlags;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import keyboard.KeyboardControllerProvider;

import subtype.SubtypeUtils;

import suggest.SuggestionList;

import lr.StringUtils;

import theme.KeyboardItem;
import theme.ThemeManager;

import utils.ArrayUtils;
import utils.DeviceConfig;
import editor.InputTypeUtils;
import utils.ListFactory;

public final class KeyboardPreferences implements SettingsLifecycle {
    /**
     * Static cache for isEmojiPrediction, shared by all instances; null means not yet read, and
     * resetEmojiPrediction sets it back to null to force a reread.
     */
    private static Boolean emojiPredictionCache = null;
    /**
     * Ints like this one are tri-state caches: -1 means not yet loaded, 0 false and 1 true; the
     * matching getter fills it on first call and the matching setter writes it along with the
     * preference.
     */
    private int autoCap = -1;
    private int autoCorrection = -1;
    /**
     * Built lazily by getInputSettings from the current editor info and fullscreen state; resetAll
     * sets it to null so the next caller gets a fresh snapshot.
     */
    private com.android.inputmethod.latin.InputSettingsSnapshot inputSettings;
    private String message;
    private Context appContext;
    /**
     * Resource ids for the three accepted suggestion visibility values; isSuggestionVisible
     * resolves each to its string and compares it with the stored setting to pick one id.
     */
    private static final int[] suggestionVisibilityValues = {
            R.string.prefs_suggestion_visibility_show_value,
            R.string.prefs_suggestion_visibility_show_only_portrait_value,
            R.string.prefs_suggestion_visibility_hide_value
    };

    /**
     * Static override set by setNumberKeyOverride; when non-null, hasNumberKey returns it instead
     * of reading preferences, for every instance.
     */
    private static Boolean numberKeyCache = null;
    private Context packageContext;
    private String wordSeparators;
    private int doubleSpacePeriod = -1;
    private SharedPreferences prefs;
    /**
     * Set by setSelectorBarOverride and returned by isSelectorBarEnabled ahead of the stored
     * preference, except when orientation 2 forces false.
     */
    private static Boolean selectorBarCache = null;
    private int spaceLanguage = -1;
    private SuggestionList suggestedPunctuations;
    private long doubleSpaceTimeout = -1L;
    private int[] spaceBeforeSymbols;
    private boolean pendingReload = false;
    private int[] wordConnectors;
    private int nextWordPrediction = -1;
    private int[] spaceAfterSymbols;
    private int slidingKeyPreview = -1;
    private boolean themeActive = false;
    private int sentenceSeparator = -1;

    /**
     * Appended to "WallpaperPath" to form the key used by setWallpaperPath and getWallpaperPath,
     * so the primary path is stored as "WallpaperPath2".
     */
    private static int wallpaperSlotPortrait = 2;

    /**
     * Appended to "WallpaperPath" for the secondary wallpaper methods, giving the key
     * "WallpaperPath3".
     */
    private static int wallpaperSlotLandscape = 3;

    /**
     * Static one-hand flag loaded lazily by isOneHandActive; oneHandLoaded records that the
     * preference has been read, so the read happens once per process.
     */
    private static boolean oneHandMode = false;
    private int longpressTimeout = -1;
    private static boolean oneHandLoaded = false;
    private static final String CUSTOM_INPUT_STYLES = "custom_input_styles";

    private int floatModeLandscape = -1;
    /**
     * Float caches use -1.0 as their not-loaded marker; getKeypressVolume treats any negative
     * value as unloaded.
     */
    private float keyboardHeightScale = -1.0F;
    private String emojiStyle;
    /**
     * Computed by getEmojiStyleDefault during initialize and used as the fallback style by
     * getEmojiStyle and reapplyEmojiStyle.
     */
    private String emojiStyleDefault;
    private int soundOn = -1;

    private float keypressVolume = -1.0F;

    private static final String DICTIONARY_LOCAL_INFO = "dictionary_local_info";
    private int emojiStyleTipShown = -1;
    private int blackAndWhiteEmoji = -1;
    private static final String ONE_HAND_MODE = "pref_setting_one_hand";

    private static final String ONE_HAND_MODE_OPTION = "pref_setting_one_hand_option";
    private int vibrationDuration = -1;

    private static final String ONE_HAND_WIDTH = "pref_setting_one_hand_width";



    /**
     * Build-time switch read from resources; isGestureInput requires it in addition to the user
     * preference.
     */
    public static boolean isGestureInputEnabled(Resources resources) {
        return resources.getBoolean(R.bool.config_gesture_input_enabled_by_build_config);
    }

    /**
     * Suffix appended to float size and margin keys so portrait and landscape values are stored
     * apart; it follows the current orientation, and without an app context it is empty, so the
     * unsuffixed key is used.
     */
    private static String getFloatSuffix() {
        final Context context = AppInstance.getInstance().getContext();
        if (context != null) {
            if (DeviceConfig.isPortrait(context)) {
                return "_float_p";
            } else {
                return "_float_l";
            }
        }
        return "";
    }

    /**
     * Writes the static cache and the preference together, so isOneHandActive returns the new
     * value at once whether or not it had already loaded.
     */
    public static void setOneHandMode(Boolean enabled) {
        oneHandMode = enabled;
        PrefUtils.putBoolean(AppInstance.getInstance().getContext(), ONE_HAND_MODE, enabled);
    }

    /**
     * Reads the stored margin with getMarginBase as fallback, then clamps it: a left margin below
     * 0 becomes 0, and a bottom margin below the display's default bottom margin is raised to it.
     * With a default bottom margin of 12, a stored 5 returns 12, and a stored left margin of -3
     * returns 0.
     */
    public static int getMarginValue(@NonNull Context context, boolean isLeft, boolean isPortrait) {
        final String key = getMarginKey(isLeft, isPortrait);
        int margin = PrefUtils.getInt(context, key, getMarginBase(context, isLeft, isPortrait));
        if (isLeft) {
            if (margin < 0) {
                margin = 0;
            }
        } else {
            int baseMargin = DisplayConfig.getInstance().getDefaultBottomMargin();
            if (margin < baseMargin) {
                margin = baseMargin;
            }
        }
        return margin;
    }
    /**
     * Read from default preferences on every call without caching; a missing key counts as
     * enabled.
     */
    public static boolean isPushKeyEnabled() {
        SharedPreferences defaultSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(AppInstance.getInstance().getContext());
        return defaultSharedPreferences.getBoolean("pref_push_key", true);
    }
    /**
     * Defaults to 1 when never set; setOneHandOptionPrimary writes 1 and setOneHandOptionSecondary
     * writes 2.
     */
    public static int getOneHandOption() {
        return PrefUtils.getInt(AppInstance.getInstance().getContext(), ONE_HAND_MODE_OPTION, 1);
    }

    public static void setOneHandOptionPrimary() {
        PrefUtils.putInt(AppInstance.getInstance().getContext(), ONE_HAND_MODE_OPTION, 1);
    }

    public static void setOneHandOptionSecondary() {
        PrefUtils.putInt(AppInstance.getInstance().getContext(), ONE_HAND_MODE_OPTION, 2);
    }

    public static void setOneHandWidth(int width) {
        PrefUtils.putInt(AppInstance.getInstance().getContext(), ONE_HAND_WIDTH, width);
    }

    /**
     * Maps the flag to the sound name "Default" or "Sound Off" in the sound service, then has
     * ImeManager reload its sound settings, so the name is written before the notification.
     */
    public static void setSoundEnabled(@NonNull Context context, boolean enabled) {
        if (enabled) {
            setKeyboardSoundName(context, "Default");
        } else {
            setKeyboardSoundName(context, "Sound Off");
        }
        ImeManager.getInstance().onSoundSettingsChanged();
    }
    /**
     * Reads the flag from the sound service on every call; isSoundOn reads the same key but caches
     * it in the instance.
     */
    public static boolean isKeySoundOn() {
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        return soundService.getBoolean("sound_on", false);
    }

    public static String getKeySoundName(Context context, String defaultValue) {
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        return soundService.getString("pref_keyboard_key_sound_name", defaultValue);
    }

    /**
     * Clears the static cache and reads the preference again, returning the fresh value.
     */
    public static boolean resetEmojiPrediction() {
        emojiPredictionCache = null;
        return isEmojiPrediction();
    }



    /**
     * Fallback used by getMarginValue when nothing is stored. The left margin centers the
     * keyboard: screen width 1080 and keyboard width 900 give (1080 - 900) / 2 = 90, and an odd
     * difference loses its half pixel to integer division. The bottom margin is the display
     * default.
     */
    public static int getMarginBase(@NonNull Context context, boolean isLeft, boolean isPortrait) {
        int margin;
        if (isLeft) {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            margin = (screenWidth - KeyboardControllerProvider.getKeyboardWidth()) / 2;
        } else {
            margin = DisplayConfig.getInstance().getDefaultBottomMargin();
        }
        return margin;
    }

    /**
     * Accepts either the name "Default" or its numeric form "0"; null matches neither.
     */
    public static boolean isDefaultValue(String val) {
        return TextUtils.equals(val, "Default") || TextUtils.equals(val, "0");
    }

    /**
     * Scales the computed keyboard height by 1.2 and truncates, so a computed 800 gives 960.
     */
    public static int getKeyboardHeightScaled(Context context) {
        final int currentHeight;
        if (DisplayConfig.getInstance().isFloatMode()) {
            currentHeight = computeKeyboardHeight(context.getResources());
        } else {
            currentHeight = computeKeyboardHeight(context.getResources());
        }
        return (int) (currentHeight * 1.2);
    }

    /**
     * Read once and cached in the static field; a missing key or unavailable preferences give
     * true.
     */
    public static boolean isEmojiPrediction() {
        if (emojiPredictionCache == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppInstance.getInstance().getContext());
            emojiPredictionCache = (prefs == null || prefs.getBoolean("pref_emoji_prediction", true));
        }
        return emojiPredictionCache;
    }

    /**
     * Float mode gets 0.67 of the display width, truncated, so 1080 gives 723; otherwise the
     * margin is 0.
     */
    public static int getLandscapeMargin(Resources resource) {
        if (DisplayConfig.getInstance().isFloatMode()) {
            return (int) (DeviceConfig.getDisplayWidth(resource) * 0.67);
        }
        return 0;
    }

    /**
     * The override from setNumberKeyOverride wins when set; otherwise the preference is read on
     * each call, with the resource default used when the key is missing or no preferences exist.
     */
    public static boolean hasNumberKey(Context context) {
        if (numberKeyCache != null) {
            return numberKeyCache;
        }
        Resources resources = context.getResources();
        boolean defaultValue = resources.getBoolean(R.bool.config_default_key_has_number_key);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs == null) {
            return defaultValue;
        }

        return prefs.getBoolean("pref_number_input_key", defaultValue);
    }

    /**
     * The stored width wins; otherwise the one_hand_keyboard_default_width fraction of the display
     * width is used, truncated to int.
     */
    private static int getOneHandWidth(Context context) {
        final int deviceWidth = DeviceConfig.getDisplayWidth(context.getResources());
        return PrefUtils.getInt(context, ONE_HAND_WIDTH, (int) context.getResources().getFraction(
                R.fraction.one_hand_keyboard_default_width,
                deviceWidth, deviceWidth));
    }

    /**
     * Overload with an explicit suffix, used by getFloatKeyboardHeight to seed a missing value
     * under the exact key it then reads.
     */
    public static void setFloatKeyboardHeight(int height, Context context, String suffix) {
        PrefUtils.putInt(context, "pref_float_keyboard_height" + suffix, height);
    }

    /**
     * Uses the suffix for the current orientation, so a call in portrait writes only the portrait
     * float height.
     */
    public static void setFloatKeyboardHeight(int height, Context context) {
        PrefUtils.putInt(context, "pref_float_keyboard_height" + getFloatSuffix(), height);
    }

    public static void setFloatKeyboardWidth(int width) {
        String suffix = getFloatSuffix();
        PrefUtils.putInt(AppInstance.getInstance().getContext(), "pref_float_keyboard_width" + suffix, width);
    }

    /**
     * When the key is absent the default is written first, so after the first call the value is
     * persisted and later changes to the computed default no longer affect it.
     */
    public static int getFloatKeyboardHeight(Context context, String suffix) {
        int defaultHeight = getFloatKeyboardHeightDefault(context);
        if (!PrefUtils.contains(context, "pref_float_keyboard_height" + suffix)) {
            setFloatKeyboardHeight(defaultHeight, context, suffix);
        }
        return PrefUtils.getInt(context, "pref_float_keyboard_height" + suffix, defaultHeight);
    }

    private static int getFloatKeyboardHeight(Context context) {
        return getFloatKeyboardHeight(context, getFloatSuffix());
    }

    /**
     * Seeds the width key with getKeyboardBaseHeight when missing, writing through
     * setFloatKeyboardWidth with the app-wide context, then reads with the passed context and 0 as
     * fallback.
     */
    public static int getFloatKeyboardWidth(Context context, Resources resources) {
        int defaultWidth = getKeyboardBaseHeight(resources);
        if (!PrefUtils.contains(context, "pref_float_keyboard_width" + getFloatSuffix())) {
            setFloatKeyboardWidth(defaultWidth);
        }
        return PrefUtils.getInt(context, "pref_float_keyboard_width" + getFloatSuffix(), 0);
    }

    /**
     * Float mode uses the per-orientation float height; otherwise the stored custom height is
     * adjusted and clamped, or the computed height is returned.
     */
    public static int getKeyboardHeight(Context context) {
        if (DisplayConfig.getInstance().isFloatMode()) {
            return getFloatKeyboardHeight(context);
        }
        return getPortraitKeyboardHeight(context);
    }

    /**
     * One-hand mode is offered only when ModeManager reports orientation 2 and neither one-hand
     * nor float mode is already active.
     */
    public static boolean isOneHandSupported() {
        return (ModeManager.getInstance().getOrientation() == 2
                && !isOneHandActive() && !DisplayConfig.getInstance().isFloatMode());
    }

    /**
     * Inverse of getPortraitKeyboardHeight. In portrait with the number row and selector bar on, a
     * requested 900 stores 740, and reading adds the 160 back to give 900 before clamping.
     */
    public static void setKeyboardHeight(int height, Context context) {
        // The number row and the selector bar each add 80 to the stored height.
        final boolean hasNumberKey = hasNumberKey(AppInstance.getInstance().getContext());
        if (hasNumberKey) {
            height -= 80;
        }
        final boolean selectorBarEnabled = isSelectorBarEnabled(AppInstance.getInstance().getContext());
        if (selectorBarEnabled){
            height -= 80;
        }

        final boolean isPortrait = DeviceConfig.isPortrait(context);
        if (isPortrait) {
            PrefUtils.putInt(context, "pref_keyboard_height", height);
        } else {
            // Stored heights in landscape carry the landscape height difference.
            final float keyboardHeightDiff = context.getResources()
                    .getDimension(R.dimen.keyboardHeightDiff);
            PrefUtils.putInt(context, "pref_keyboard_height", height + (int) keyboardHeightDiff);
        }
    }

    /**
     * The name goes to the sound service, not to SharedPreferences, so getKeySoundName and
     * applySoundSetting read it from the same place.
     */
    public static void setKeyboardSoundName(Context context, String soundName) {
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        soundService.setString("pref_keyboard_key_sound_name", soundName);
    }

    /**
     * Get saved pre-defined subtypes.
     *
     * @param res resource information
     * @return the saved styles, or an empty string if they cannot be read
     */
    public static String getCustomInputStyles(Resources res) {
        // A null Resources returns the empty string before the stored value is looked at.
        if (res == null) {
            return "";
        }
        try {
            // The stored styles fall back to the predefined subtypes joined into one string; any
            // exception while reading the array or the preference returns "" instead of
            // propagating.
            String[] predefinedInputStyleList = res.getStringArray(R.array.predefined_subtypes);
            String styleString = SubtypeUtils.joinSubtypes(predefinedInputStyleList);
            return PrefUtils.getString(AppInstance.getInstance().getContext(), CUSTOM_INPUT_STYLES, styleString);
        } catch (Exception e) {
            return "";
        }
    }

    public static void setCustomInputStyles(String styles) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), CUSTOM_INPUT_STYLES, styles);
    }

    /**
     * Negative margins are dropped without writing, so the previous value stays; the key depends
     * on side, orientation and the current float suffix.
     */
    public static void setMarginValue(@NonNull Context context, boolean isLeft, boolean isPortrait, int margin) {
        if (margin < 0) {
            return;
        }
        String key = getMarginKey(isLeft, isPortrait);
        PrefUtils.putInt(context, key, margin);
    }

    /**
     * Loads the preference once per process; later calls return the static field, which
     * setOneHandMode keeps in sync.
     */
    public static boolean isOneHandActive() {
        if (!oneHandLoaded) {
            oneHandMode = PrefUtils.getBoolean(AppInstance.getInstance().getContext(), ONE_HAND_MODE, false);
            oneHandLoaded = true;
        }
        return oneHandMode;
    }

    /**
     * The value is stored as package and class joined by ":/". setApkThemePackage("p", null)
     * stores "p:/", which splits to ["p"] because trailing empty parts are dropped, giving
     * Pair("p", null). A value of just ":/" splits to no parts and returns null, as does a missing
     * key.
     */
    public static Pair<String, String> getApkThemePackage() {
        Context context = AppInstance.getInstance().getContext();
        String packageNameNClassName = PrefUtils.getString(context, "pref_apktheme_package_name", null);
        if (packageNameNClassName == null) {
            return null;
        }
        String[] packageNameNClassNames = packageNameNClassName.split(":/");
        if (packageNameNClassNames.length == 0) {
            return null;
        }
        return new Pair<String, String>(packageNameNClassNames[0],
                packageNameNClassNames.length > 1 ? packageNameNClassNames[1] : null);
    }

    public static void clearApkThemePackage() {
        PrefUtils.remove(AppInstance.getInstance().getContext(), "pref_apktheme_package_name");
    }

    /**
     * Orientation 2 forces false before the override or preference is consulted, so in that
     * orientation the height methods also skip the selector bar's extra 80.
     */
    public static boolean isSelectorBarEnabled(Context context) {
        if(ModeManager.getInstance().getOrientation() == 2){
            return false;
        }
        if (selectorBarCache != null) {
            return selectorBarCache;
        }
        return readSelectorBarPref(context);
    }

    /**
     * Read on each call, with the resource default when the key is missing or no preferences
     * exist.
     */
    private static boolean readSelectorBarPref(Context context) {
        Resources resources = context.getResources();
        boolean defaultValue = resources.getBoolean(R.bool.config_default_selector_bar);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs == null) {
            return defaultValue;
        }

        return prefs.getBoolean("pref_selector_bar", defaultValue);
    }

    /**
     * Each punctuation label becomes an entry with score Integer.MAX_VALUE, kind 5 and the
     * hardcoded dictionary; a null array yields a list with no entries.
     */
    private static SuggestionList buildSuggestions(String[] punctuations) {
        final ArrayList<SuggestionList.SuggestionEntry> punctuationList = ListFactory.newArrayList();
        if (punctuations != null) {
            for (String punctuation : punctuations) {
                final SuggestionList.SuggestionEntry entry = new SuggestionList.SuggestionEntry(
                        StringUtils.parseLabel(punctuation), "", Integer.MAX_VALUE,
                        5, Dictionary.DICTIONARY_HARDCODED, -1, -1);
                punctuationList.add(entry);
            }
        }
        return new SuggestionList(punctuationList, false, false, true, false, false);
    }

    /**
     * Reads the stored threshold string, falling back to the given default; prefs must not be
     * null.
     */
    public static String getAutoCorrectionThreshold(SharedPreferences prefs, String defaultValue) {
        return prefs.getString("auto_correction_threshold", defaultValue);
    }

    /**
     * Synchronized on the class object, so concurrent calls to this setter run one at a time.
     */
    public synchronized static void setSearchWordUser(String word) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), "pref_search_word_user", word);
    }

    public static String getSearchWordUser() {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "pref_search_word_user", "");
    }


    /**
     * A null class name becomes an empty part after ":/", which getApkThemePackage turns back into
     * null.
     */
    public static void setApkThemePackage(String packageName, String className) {
        String packageNameNClassName = packageName + ":/" + (className == null ? "" : className);
        PrefUtils.putString(AppInstance.getInstance().getContext(), "pref_apktheme_package_name", packageNameNClassName);
    }

    /**
     * With display width 1080 the base is 918, 918 * 0.62 = 569.16 truncates to 569, and a number
     * row adds 80 for 649. The selector bar is not added here.
     */
    public static int getFloatKeyboardHeightDefault(Context context) {
        final int baseHeight = getKeyboardBaseHeight(context.getResources());
        int defaultValue = (int) (baseHeight * 0.62);
        boolean hasNumberKey = hasNumberKey(AppInstance.getInstance().getContext());
        if (hasNumberKey) {
            defaultValue += 80;
        }
        return defaultValue;
    }

    /**
     * 0.85 of the display width, truncated: 1080 gives 918.
     */
    public static int getKeyboardBaseHeight(Resources resources) {
        return (int) (DeviceConfig.getDisplayWidth(resources) * 0.85);
    }

    /**
     * Matches the name "System" or its numeric form "1".
     */
    public static boolean isSystemSound(final String keySound) {
        return TextUtils.equals(keySound, "System")
                || TextUtils.equals(keySound, "1");
    }

    /**
     * The base height comes from a device override given in dp and multiplied by density, or from
     * the keyboardHeight dimension when the override is empty. It is clamped between fractions of
     * screen height, then 80 is added for each of the number row and selector bar. With density
     * 2.75 an override of "300" gives 825; if max is 900 and min 500 it stays 825, and both extras
     * make 985.
     */
    public static int computeKeyboardHeight(Resources res) {
        final DisplayMetrics dm = res.getDisplayMetrics();
        final String keyboardHeight = DeviceConfig.getDeviceOverrideValue(res, R.array.keyboard_heights);
        float baseHeight = TextUtils.isEmpty(keyboardHeight) ?
                res.getDimension(R.dimen.keyboardHeight)
                : Float.parseFloat(keyboardHeight) * dm.density;
        final float maxKeyboardHeight = res.getFraction(R.fraction.maxKeyboardHeight, dm.heightPixels,
                dm.heightPixels);
        float minKeyboardHeight = res.getFraction(R.fraction.minKeyboardHeight, dm.heightPixels,
                dm.heightPixels);
        int currentKeyboardHeight;
        // A negative minimum fraction means the minimum is taken against screen width instead,
        // negated back to a positive value.
        if (minKeyboardHeight < 0.0f) {
            minKeyboardHeight = -res.getFraction(R.fraction.minKeyboardHeight, dm.widthPixels,
                    dm.widthPixels);
        }
        // The maximum is applied first and the minimum second, so if the minimum exceeds the
        // maximum the minimum wins.
        currentKeyboardHeight = (int) Math.max(Math.min(baseHeight, maxKeyboardHeight), minKeyboardHeight);
        boolean hasNumberKey = hasNumberKey(AppInstance.getInstance().getContext());
        if (hasNumberKey) {
            currentKeyboardHeight += 80;
        }
        final boolean selectorBarEnabled = isSelectorBarEnabled(AppInstance.getInstance().getContext());
        if (selectorBarEnabled){
            currentKeyboardHeight += 80;
        }
        return currentKeyboardHeight;
    }

    /**
     * A height of -1 means compute it; the result is 1.2 times the height, truncated, so 800 gives
     * 960.
     */
    public static int getMaxKeyboardHeight(Context context, int height) {
        return (int) ((height == -1 ? computeKeyboardHeight(context.getResources()) : height) * 1.2);
    }

    /**
     * 0.8 of the computed height, truncated: 800 gives 640.
     */
    public static int getMinKeyboardHeight(Context context) {
        return (int) (computeKeyboardHeight(context.getResources()) * 0.8);
    }

    /**
     * Same -1 convention as getMaxKeyboardHeight; 800 gives 640.
     */
    public static int getMinKeyboardHeightScaled(Context context, int height) {
        return (int) ((height == -1 ? computeKeyboardHeight(context.getResources()) : height) * 0.8);
    }



    /**
     * Rewrites the sound name from the current sound flag, "Default" when on and "Sound Off" when
     * off, and notifies ImeManager, so a "Theme.Sound" name is replaced by "Default" while sound
     * is on.
     */
    public static void refreshSoundSetting(@NonNull Context context) {
        if (isKeySoundOn()) {
            setKeyboardSoundName(context, "Default");
        } else {
            setKeyboardSoundName(context, "Sound Off");
        }
        ImeManager.getInstance().onSoundSettingsChanged();
    }

    /**
     * Checks whether the device is allowed to run the heavier input features:
     * on Android 4 a list of known models and ASUS devices are excluded, otherwise
     * the CPU feature, the runtime flag and more than 700 MB of memory are required.
     */
    public static boolean isCapableDevice() {
        // Starts false, so a Throwable from any check below leaves the result false.
        boolean capable = false;
        try {
            // Release strings starting with "4" take the model-list path and return from inside
            // it, skipping the CPU and memory checks.
            if (Build.VERSION.RELEASE.startsWith("4")) {
                List<String> excludedModels = Arrays.asList("asus_t00i", "asus_t00f", "asus_t00j", "zenfone 2", "zc550kl",
                        "t00j", "t007j", "asus_t00g", "asus_z002", "asus memo pad 7", "me302c", "asus padfone x mini",
                        "fonpad hd 7 me372cg k00e", "asus_t00q", "asus_t00t", "asus_z007", "k007", "k00e", "k00g",
                        "k00y", "k00z", "k010", "k011", "k012", "k013", "k018", "k019", "k01a", "k01n", "me371mg",
                        "tf303", "tx201la", "galaxy tab", "gt-p5210", "gt-p5210gnyxar", "venue 7 3730", "venue 7 3740",
                        "venue7 3740", "venue 8 3830", "venue 8 3840", "venue 8 7840", "venue8 3840", "a1-830",
                        "a1-840", "a1-840fhd", "a1-850", "b1-730", "b1-820", "g1-725", "via_t7", "via_t17", "via-t17_m",
                        "lenovo k900", "lenovo k900_row", "tr10cs1", "tr10cs1_p", "xt890");
                String model = Build.MODEL;
                // Matching ignores case because the model is lowercased before the lookup and the
                // list entries are lowercase.
                boolean excluded = excludedModels.contains(model.toLowerCase());
                // Every device of the brand compared here is excluded unless its model is the one
                // named, whether or not it appears in the list.
                boolean isAsus = Build.BRAND.toLowerCase().equals("asus") && !model.toLowerCase().equals("nexus 7");
                if (!excluded && !isAsus) {
                    capable = true;
                }
                return capable;
            }
            // Shifting total memory right by 10 divides it by 1024, so 2,097,152 becomes 2048 and
            // passes the 700 limit; CpuFeatures support and the native runtime flag must also
            // hold.
            if (CpuFeatures.supported && RuntimeFlags.nativeEnabled && ScreenUtils.getTotalMemory() >> 10 > 700L) {
                capable = true;
            }
        } catch (Throwable e) {
            // ignore
        }
        return capable;
    }

    public static boolean isRuntimeFlagEnabled() {
        return RuntimeFlags.primaryEnabled;
    }

    /**
     * Parses the device override string; a missing or non-numeric value is reported and 0 is
     * returned.
     */
    public static float parseKeypressVolume(Resources res) {
        float keypressVolume = 0;
        try {
            String keypressVolumes = DeviceConfig.getDeviceOverrideValue(res, R.array.keypress_volumes);
            keypressVolume = Float.parseFloat(keypressVolumes);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return keypressVolume;
    }

    /**
     * When the stored voice mode is missing or equals the main mode, the main mode is written back
     * and the voice key preference set to false before the read; apply updates the in-memory
     * preferences at once, so the read sees false. The result can be true only when another mode
     * is stored and the key preference is not false.
     */
    private static boolean isVoiceInputKeyOn(SharedPreferences prefs, Resources res) {
        String mainMode = res.getString(R.string.voice_mode_main);

        String voiceMode = PrefUtils.getString(AppInstance.getInstance().getContext(), "voice_mode", mainMode);
        if ((voiceMode != null && !voiceMode.equals(mainMode)) == false) {
            PrefUtils.putString(AppInstance.getInstance().getContext(), "voice_mode", mainMode);
            prefs.edit().putBoolean("pref_voice_input_key", false).apply();
        }
        return prefs.getBoolean("pref_voice_input_key", true);
    }

    /**
     * Float mode takes priority over one-hand mode; with neither active the device default width
     * is used.
     */
    public static int getKeyboardWidth(Resources resource, Context context) {
        if (DisplayConfig.getInstance().isFloatMode()) {
            return getFloatKeyboardWidth(context, resource);
        } else if (isOneHandActive()) {
            return getOneHandWidth(context);
        } else {
            return DeviceConfig.getDefaultKeyboardWidth(resource);
        }
    }

    /**
     * Enabling changes the name only when it is "Sound Off", choosing "Theme.Sound" if the current
     * theme has a sound and "Default" otherwise, then notifies ImeManager. Disabling leaves the
     * name and the notification alone and only disables the current theme's sound.
     */
    public static void applySoundSetting(boolean hasIMESound) {
        final Context context = AppInstance.getInstance().getContext();
        if (hasIMESound) {
            if ("Sound Off".equals(getKeySoundName(context, "Default"))) {
                KeyboardItem theme = ThemeManager.getInstance().getCurrentTheme();
                final boolean hasThemeSound = theme != null && theme.hasSound();
                if (hasThemeSound) {
                    setKeyboardSoundName(context, "Theme.Sound");
                } else {
                    setKeyboardSoundName(context, "Default");
                }
            }
            ImeManager.getInstance().onSoundSettingsChanged();
        } else {
            KeyboardItem theme = ThemeManager.getInstance().getCurrentTheme();
            final boolean hasThemeSound = theme != null && theme.hasSound();
            if (hasThemeSound) {
                theme.disableSound();
            }
        }
    }


    /**
     * Returns the computed height when no custom height is stored; a stored 0 reads as unset.
     */
    private static int getPortraitKeyboardHeight(Context context) {
        final int originalKeyboardHeight = computeKeyboardHeight(context.getResources());
        int customKeyboardHeight = PrefUtils.getInt(context, "pref_keyboard_height", 0);
        if (customKeyboardHeight == 0) {
            return originalKeyboardHeight;
        }
        if (!DeviceConfig.isPortrait(context)) {
            // Heights stored in landscape include the landscape height difference; remove it.
            final int keyboardHeightDiff = (int) context.getResources()
                    .getDimension(R.dimen.keyboardHeightDiff);
            customKeyboardHeight = customKeyboardHeight - keyboardHeightDiff;
        }
        // The extras removed in setKeyboardHeight are added back from the current settings, so
        // toggling the number row changes the result by 80 without rewriting the stored value.
        boolean hasNumberKey = hasNumberKey(AppInstance.getInstance().getContext());
        if (hasNumberKey) {
            customKeyboardHeight += 80;
        }
        final boolean selectorBarEnabled = isSelectorBarEnabled(AppInstance.getInstance().getContext());
        if (selectorBarEnabled){
            customKeyboardHeight += 80;
        }
        // The bounds come from the computed height, which already includes the extras: with 800
        // computed, the custom value is clamped to 640 through 960.
        final int maxHeight = getMaxKeyboardHeight(context, originalKeyboardHeight);
        final int minHeight = getMinKeyboardHeightScaled(context, originalKeyboardHeight);
        return Math.max(Math.min(customKeyboardHeight, maxHeight), minHeight);
    }
    /**
     * Reads the device override and parses it as an int; on NumberFormatException the device
     * config maps are reported and 8 is returned, while other exceptions propagate to the caller.
     */
    public static int parseVibrationDefault(Resources res) {
        int vibrationDuration;
        String vibrationDurations = "";
        try {
            vibrationDurations = DeviceConfig.getDeviceOverrideValue(res, R.array.keypress_vibration_durations);
            vibrationDuration = Integer.parseInt(vibrationDurations);
            return vibrationDuration;
        } catch (NumberFormatException e) {
            StringBuilder errorInfo = new StringBuilder();
            errorInfo.append("sDeviceOverrideValueMap = ").append(DeviceConfig.deviceOverrideValueMap).append("\n");
            errorInfo.append("BUILD_KEYS_AND_VALUES = ");
            for (int i = 0; i < DeviceConfig.buildKeysAndValues.length; i++) {
                errorInfo.append(DeviceConfig.buildKeysAndValues[i]).append(",");
            }
            errorInfo.append("\n").append("sBuildKeyValues = ").append(DeviceConfig.buildKeyValues).append("\n");
            errorInfo.append("sBuildKeyValuesDebugString = ").append(DeviceConfig.buildKeyValuesDebugString);

            ErrorReporter.report(new Exception(errorInfo.toString()));
        }

        return 8;
    }

    /**
     * Parity of the last character of the device identifier, with "0" used when it is null or
     * empty, giving 0. For a digit the char code has the same parity as the digit because '0' is
     * 48, so an identifier ending in 7 gives 1.
     */
    public static int getEmojiLastDigitParity() {
        Context context = AppInstance.getInstance().getContext();
        String emojiLastDigitParity = ScreenUtils.getDeviceIdentifier(context);
        if (TextUtils.isEmpty(emojiLastDigitParity)) {
            emojiLastDigitParity = "0";
        }
        return emojiLastDigitParity.charAt(emojiLastDigitParity.length() - 1) % 2;
    }

    /**
     * Computes the same value as getEmojiLastDigitParity, from the same identifier and with the
     * same "0" fallback.
     */
    public static int getSavedEmojiLastDigitParity() {
        Context context = AppInstance.getInstance().getContext();
        String emojiLastDigitParity = ScreenUtils.getDeviceIdentifier(context);
        if (TextUtils.isEmpty(emojiLastDigitParity)) {
            emojiLastDigitParity = "0";
        }
        return emojiLastDigitParity.charAt(emojiLastDigitParity.length() - 1) % 2;
    }

    /**
     * Builds one of four keys from side and orientation, each ending with the current float
     * suffix. The suffix follows the device's current orientation rather than isPortrait, so a
     * left portrait key read in landscape becomes "pref_margin_left_port_float_l".
     */
    private static String getMarginKey(boolean isLeft, boolean isPortrait) {
        final String floatSuffix = getFloatSuffix();
        String key;
        if (isLeft && isPortrait) {
            key = "pref_margin_left_port" + floatSuffix;
        } else if (isLeft) {
            key = "pref_margin_left_land" + floatSuffix;
        } else if (isPortrait) {
            key = "pref_margin_bottom_port" + floatSuffix;
        } else {
            key = "pref_margin_bottom_land" + floatSuffix;
        }
        return key;
    }

    /**
     * The int and String overloads share one key prefix, so index 3 and name "3" address the same
     * entry; missing entries read 0.
     */
    public static int getEmojiMaskKeys(int index) {
        return PrefUtils.getInt(AppInstance.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + index, 0);
    }

    public static int getEmojiMaskKeys(String name) {
        return PrefUtils.getInt(AppInstance.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + name, 0);
    }

    public static void setEmojiMaskKeys(int index, int value) {
        PrefUtils.putInt(AppInstance.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + index, value);
    }

    public static void setEmojiMaskKeys(String name, int value) {
        PrefUtils.putInt(AppInstance.getInstance().getContext(), "PREF_EMOJI_MASK_KEYS" + name, value);
    }

    /**
     * Held as one string that ArrayUtils converts to and from a list in fillEmojiRecent; empty
     * when never stored.
     */
    public static String getEmojiRecentKeys() {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "emoji_recent_keys", "");
    }

    public static void setEmojiRecentKeys(String keys) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), "emoji_recent_keys", keys);
    }

    /**
     * Returns null when no name was ever stored.
     */
    public static String getKeepLayoutName() {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "pref_keyboard_keep_layout_name", null);
    }

    public static void setKeepLayoutName(String name) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), "pref_keyboard_keep_layout_name", name);
    }

    public static String getKeyboardLayoutName() {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "pref_keyboard_layout_name", null);
    }

    public static void setKeyboardLayoutName(String name) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), "pref_keyboard_layout_name", name);
    }

    public static void setKeyboardLayout(int layout) {
        PrefUtils.putInt(AppInstance.getInstance().getContext(), "pref_keyboard_layout", layout);
    }

    public static void setDeveloperOptions(boolean enabled) {
        PrefUtils.putBoolean(AppInstance.getInstance().getContext(), "pref_developer_options", enabled);
    }

    public static String getDictionaryLocalInfo() {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), DICTIONARY_LOCAL_INFO, "");
    }

    public static void setDictionaryLocalInfo(String info) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), DICTIONARY_LOCAL_INFO, info);
    }

    public static String getPackThemeFilePath(String defaultValue) {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "pref_pack_theme_file_path", defaultValue);
    }

    public static void setPackThemeFilePath(String path) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), "pref_pack_theme_file_path", path);
    }

    public static String getPackThemeName(String defaultValue) {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "pref_pack_theme_name", defaultValue);
    }

    public static void setPackThemeName(String name) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), "pref_pack_theme_name", name);
    }

    public static String getPackThemePackageName(String defaultValue) {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "pref_pack_theme_package_name", defaultValue);
    }

    public static void setPackThemePackageName(String packageName) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), "pref_pack_theme_package_name", packageName);
    }

    /**
     * A null path removes the key instead of storing null, so getWallpaperPath then returns its
     * caller's default.
     */
    public static void setWallpaperPath(String path) {
        if (path == null) {
            PrefUtils.remove(AppInstance.getInstance().getContext(), "WallpaperPath" + wallpaperSlotPortrait);
        } else {
            PrefUtils.putString(AppInstance.getInstance().getContext(), "WallpaperPath" + wallpaperSlotPortrait, path);
        }
    }

    public static String getWallpaperPath(String defaultValue) {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "WallpaperPath" + wallpaperSlotPortrait, defaultValue);
    }

    /**
     * Writes under the landscape slot key, separate from setWallpaperPath.
     */
    public static void setSecondaryWallpaperPath(String path) {
        PrefUtils.putString(AppInstance.getInstance().getContext(), "WallpaperPath" + wallpaperSlotLandscape, path);
    }

    public static String getSecondaryWallpaperPath(String defaultValue) {
        return PrefUtils.getString(AppInstance.getInstance().getContext(), "WallpaperPath" + wallpaperSlotLandscape, defaultValue);
    }

    /**
     * Parsed from a CSV resource once per instance and kept; resetAll does not clear it.
     */
    public SuggestionList getSuggestedPunctuations() {
        if (suggestedPunctuations == null) {
            final String suggestions = appContext.getResources().getString(
                    R.string.suggested_punctuations);
            suggestedPunctuations = buildSuggestions(StringUtils.parseCsvString(suggestions));
        }
        return suggestedPunctuations;
    }

    /**
     * Loaded once from resources; isWordSeparator fills and reads the same field.
     */
    public String getWordSeparators() {
        if (wordSeparators == null) {
            wordSeparators = appContext.getResources().getString(R.string.symbols_word_separators);
        }
        return wordSeparators;
    }

    /**
     * Tri-state cache defaulting to false; resetAll does not clear it, so only setAnonymousMode
     * changes it after the first read.
     */
    public boolean isAnonymousMode() {
        switch (anonymousMode) {
            case -1:
                anonymousMode = PrefUtils.getBoolean(appContext, "pref_anonymous_mode", false) ?
                        1 : 0;
                return anonymousMode != 0;
            default:
                return anonymousMode > 0;
        }
    }
    private int anonymousMode = -1;

    private int floatModePortrait = -1;

    /**
     * Tops up the recent emoji list to the resource maximum with built-in code points. A null
     * list, or one already at the maximum, is left as is. With a maximum of 30 and 5 recents, 25
     * defaults are appended; no more than the 28 defaults can be added, so a larger gap stays
     * partly unfilled. The result is written back through setEmojiRecentKeys.
     */
    private void fillEmojiRecent(Context context) {
        if (context == null) {
            return;
        }
        List<Object> keyArrayList = ArrayUtils.toList(getEmojiRecentKeys());
        final Resources resources = context.getResources();
        int maxCount = resources.getInteger(R.integer.emoji_keyboard_max_key_count);
        if (keyArrayList == null || keyArrayList.size() >= maxCount) {
            return;
        }

        final int[] defaultKey = {128514, 10084, 128525, 128536,
                128557, 128522, 128152, 9786, 128149, 128156,
                128150, 128513, 128151, 128530, 128076, 128584,
                127872, 128546, 128527, 128079, 128043, 128054,
                128049, 128045, 128057, 128048, 128059, 128060};

        int needFillCount = maxCount - keyArrayList.size();
        if (keyArrayList.isEmpty()) {
            keyArrayList = ListFactory.newArrayList();
        }
        for (int i = 0; i < needFillCount && i < defaultKey.length; i++) {
            keyArrayList.add(defaultKey[i]);
        }
        setEmojiRecentKeys(ArrayUtils.fromList(keyArrayList));
    }

    /**
     * Reapplies the default emoji style returned by {@link #getEmojiStyleDefault()}.
     */
    public void reapplyEmojiStyle() {
        // Goes through setEmojiStyle, so the stored style is overwritten and the package context
        // rebuilt; emojiStyleDefault must already have been set by initialize.
        setEmojiStyle(emojiStyleDefault);
    }

    /**
     * Returns emoji key state
     * @param prefs emoji key shared preferences
     * @return {@code true} if the emoji key must be visible, {@code false} if not.
     */
    public static boolean isEmojiKeyEnabled(final SharedPreferences prefs) {
        // Null preferences and a missing key both mean the emoji key is shown.
        if (prefs == null) {
            return true;
        }
        return prefs.getBoolean("pref_emoji_key", true);
    }

    /**
     * set slidingKeyInputPreview's saved value
     * @param save slidingKeyInputPreview's value
     */
    public void setSlidingKeyInputPreview(boolean save) {
        // The cache is updated first and the preference written asynchronously by apply.
        slidingKeyPreview = save ? 1 : 0;
        prefs.edit().putBoolean("pref_sliding_key_input_preview", save).apply();
    }

    /**
     * Tri-state cache defaulting to true; setSlidingKeyInputPreview keeps it in sync.
     */
    public boolean isSlidingKeyInputPreview() {
        switch (slidingKeyPreview) {
            case -1:
                slidingKeyPreview = prefs.getBoolean("pref_sliding_key_input_preview", true) ? 1 : 0;
                return slidingKeyPreview != 0;
            default:
                return slidingKeyPreview > 0;
        }
    }



    /**
     * Tri-state cache defaulting to false, cleared by resetAll and set by setLandSeparate.
     */
    public boolean isLandSeparate() {
        if (landSeparate == -1) {
            landSeparate = PrefUtils.getBoolean(appContext, "PREF_KEYBORD_LAND_SEPARATE", false) ? 1 : 0;
            return landSeparate != 0;
        }
        return landSeparate > 0;
    }

    private int popupOn = -1;

    private int voiceInput = -1;

    /**
     * Delegates to the snapshot, building it first if it was cleared.
     */
    public boolean isSubtypeEnabled() {
        return getInputSettings().subtypeEnabled;
    }
    /**
     * Static, so it applies to every instance until the process ends; it is never written to
     * preferences.
     */
    public void setNumberKeyOverride(boolean flag){
        numberKeyCache = flag;
    }

    /**
     * Static like the number key override and not persisted; orientation 2 still forces false in
     * isSelectorBarEnabled.
     */
    public void setSelectorBarOverride(boolean flag) {
        selectorBarCache = flag;
    }

    /**
     * Each module is initialized only when its isSupport reports support.
     */
    private void initFonts(Context context) {
        if (ZalleRio.isSupport()) {
            ZalleRio.getInstance().initZalleRioStyle(context, null);
        }
        if (Font.isSupport()) {
            Font.getInstance().initFontType(context);
        }
    }

    /**
     * Tri-state cache whose default comes from the phrase gesture resource.
     */
    public boolean isGestureSpaceAware() {
        switch (gesturePhraseAware) {
            case -1:
                gesturePhraseAware = PrefUtils.getBoolean(appContext,
                        "pref_gesture_space_aware",
                        appContext.getResources().getBoolean(R.bool
                                .config_default_phrase_gesture_enabled)
                ) ? 1 : 0;
                return gesturePhraseAware != 0;
            default:
                return gesturePhraseAware > 0;
        }
    }

    private int gesturePhraseAware = -1;



    /**
     * Must run before any instance getter because they use appContext and prefs set here; the
     * emoji style default is computed here so getEmojiStyle has its fallback.
     */
    @Override
    public void initialize() {
        final Context context = AppInstance.getInstance().getContext();
        appContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        getEmojiStyleDefault();

        initFonts(context);

    }

    /**
     * Reads the cached settings once so that later lookups are served from memory.
     */
    @Override
    public void preloadSettings() {
        // Call after initialize, since each getter below reads appContext or prefs.
        getMessage();
        isEmojiStyleTipNeeded();
        getEmojiStyle();
        isLandSeparate();
        // Besides loading, this writes the recent emoji list when it has fewer entries than the
        // maximum, so preloading can change stored data.
        fillEmojiRecent(appContext);
        getSuggestedPunctuations();
        getSentenceSeparator();
        isAutoCapitalization();
        isSpaceLanguage();
        getDoubleSpaceTimeout();
        isVibrateOn();
        isSoundOn();
        isAnonymousMode();
    }

    /**
     * Clears most caches so the next getter rereads its source; anonymousMode, the float mode
     * flags, the symbol arrays, word separators, punctuation suggestions and the emoji style
     * default are kept. Synchronized with getInputSettings because it clears inputSettings.
     */
    public synchronized void resetAll() {

        landSeparate = -1;
        blackAndWhiteEmoji = -1;
        emojiStyleTipShown = -1;

        emojiStyle = null;

        message = null;

        inputSettings = null;
        sentenceSeparator = -1;

        autoCap = -1;

        spaceLanguage = -1;
        doubleSpaceTimeout = -1L;

        vibrateOn = -1;
        soundOn = -1;

        voiceInput = -1;
        popupOn = -1;
        keypressVolume = -1.0F;
        keyboardHeightScale = -1.0F;

        offensiveBlock = -1;

        nextWordPrediction = -1;
        suggestionVisibility = -1;
        autoCorrection = -1;

        doubleSpacePeriod = -1;

        gestureInput = -1;
        gesturePreviewTrail = -1;
        gesturePhraseAware = -1;

        longpressTimeout = -1;

        vibrationDuration = -1;

        slidingKeyPreview = -1;
    }
    /**
     * Drops only the cache, so the next getLongpressTimeout reads the preference again and
     * discards any value from setLongpressTimeout.
     */
    public void resetLongpressTimeout() {
        longpressTimeout = -1;
    }


    /**
     * Also clears the keyboard height scale cache.
     */
    public void resetAutoCorrection() {
        autoCorrection = -1;
        keyboardHeightScale = -1.0F;
    }

    /**
     * Loaded from resources once, with -1L as the not-loaded marker.
     */
    public long getDoubleSpaceTimeout() {
        if (doubleSpaceTimeout == -1L) {
            doubleSpaceTimeout = appContext.getResources().getInteger(
                    R.integer.config_double_space_period_timeout);
        }
        return doubleSpaceTimeout;
    }

    /**
     * The resource string is turned into code points and sorted once, because binarySearch needs a
     * sorted array; later lookups are logarithmic.
     */
    public boolean isSymbolFollowedBySpace(final int symbol) {
        if (spaceAfterSymbols == null) {
            spaceAfterSymbols = ArrayUtils.toCodePointArray(appContext.getResources()
                    .getString(R.string.symbols_followed_by_space));
            Arrays.sort(spaceAfterSymbols);
        }
        return Arrays.binarySearch(spaceAfterSymbols, symbol) >= 0;
    }

    /**
     * Persists through PrefUtils with appContext rather than through the prefs field.
     */
    public void setAnonymousMode(boolean value) {
        anonymousMode = (value ? 1 : 0);
        PrefUtils.putBoolean(appContext, "pref_anonymous_mode", value);
    }



    /**
     * When system emoji is required or the only option and no style was ever stored, "System" is
     * chosen; otherwise the stored style, or the default, is used. Both paths go through
     * setEmojiStyle, which writes the value back and rebuilds the package context.
     */
    public String getEmojiStyle() {
        if (emojiStyle == null) {
            boolean needSetSystem = ((ScreenUtils.isSystemEmojiRequired() || ScreenUtils.isSystemEmojiOnly())
                    && !PrefUtils.contains(appContext, "list_emoji_style1"));

            if (needSetSystem) {
                setEmojiStyle("System");
            } else {
                final String emojiStyleInSharedPrefs = PrefUtils.getString(appContext,
                        "list_emoji_style1", emojiStyleDefault);
                setEmojiStyle(emojiStyleInSharedPrefs);
            }
        }
        return emojiStyle;
    }

    public boolean isSymbolPrecededBySpace(final int symbol) {
        if (spaceBeforeSymbols == null) {
            spaceBeforeSymbols = ArrayUtils.toCodePointArray(appContext.getResources()
                    .getString(R.string.symbols_preceded_by_space));
            Arrays.sort(spaceBeforeSymbols);
        }
        return Arrays.binarySearch(spaceBeforeSymbols, symbol) >= 0;
    }
    public void setAutoCap(boolean value) {
        autoCap = (value ? 1 : 0);
        prefs.edit().putBoolean("auto_cap", value).apply();
    }


    /**
     * False whenever ImeManager reports no vibrator, whatever the preference says; the preference
     * default comes from resources.
     */
    public boolean isVibrateOn() {
        switch (vibrateOn) {
            case -1:
                vibrateOn = (ImeManager.getInstance().hasVibrator() && prefs.getBoolean("vibrate_on",
                        appContext.getResources().getBoolean(R.bool.config_default_vibration_enabled))) ? 1 : 0;
                return (vibrateOn != 0);
            default:
                return vibrateOn > 0;
        }
    }

    public void setVibrateOn(boolean value) {
        vibrateOn = (value ? 1 : 0);
        prefs.edit().putBoolean("vibrate_on", value).apply();
    }

    public void setNextWordPrediction(boolean value) {
        nextWordPrediction = (value ? 1 : 0);
        prefs.edit().putBoolean("next_word_prediction", value).apply();
    }

    /**
     * The voice state is cached after the first isVoiceInputKeyOn call, which can write
     * preferences. The result also needs a shortcut IME and an input type that is not a password;
     * a null EditorInfo counts as input type 0.
     */
    public boolean isVoiceInputAvailable(EditorInfo inputBoxInfo) {
        boolean voiceInputOn = voiceInput > 0;
        if (voiceInput == -1) {
            voiceInputOn = isVoiceInputKeyOn(prefs, appContext.getResources());
            voiceInput = voiceInputOn ? 1 : 0;
        }
        boolean hasShortcutIme = RuntimeSettings.getInstance().hasShortcutIme();
        int inputType = inputBoxInfo != null ? inputBoxInfo.inputType : 0;

        return hasShortcutIme && voiceInputOn && !InputTypeUtils.isPasswordInputType(inputType);
    }

    public void setBlockOffensive(boolean value) {
        offensiveBlock = (value ? 1 : 0);
        prefs.edit().putBoolean("pref_key_block_potentially_offensive", value).apply();
    }

    /**
     * Letters by Character.isLetter, plus any code point in the configured connector symbols.
     */
    public boolean isLetterOrConnector(int codePoint) {
        return Character.isLetter(codePoint) || isWordConnector(codePoint);
    }



    public boolean isWordConnector(final int symbol) {
        if (wordConnectors == null) {
            wordConnectors = ArrayUtils.toCodePointArray(appContext.getResources()
                    .getString(R.string.symbols_word_connectors));
            Arrays.sort(wordConnectors);
        }
        return Arrays.binarySearch(wordConnectors, symbol) >= 0;
    }

    public void setDoubleSpacePeriod(boolean value) {
        doubleSpacePeriod = (value ? 1 : 0);
        prefs.edit().putBoolean("pref_key_use_double_space_period", value).apply();
    }

    /**
     * Built at most once until cleared; synchronized so concurrent callers share one snapshot
     * instead of each building their own.
     */
    public synchronized com.android.inputmethod.latin.InputSettingsSnapshot getInputSettings() {
        com.android.inputmethod.latin.InputSettingsSnapshot s = inputSettings;
        if (s == null) {
            s = new com.android.inputmethod.latin.InputSettingsSnapshot(KeyboardSettings.getInstance().getEditorInfo(),
                    LatinIME.getInstance().isFullscreenMode());
            inputSettings = s;
        }
        return s;
    }

    public synchronized boolean isInputCompletionOn() {
        return getInputSettings().completionOn;
    }

    public synchronized boolean isSameInputType(EditorInfo info) {
        return getInputSettings().isSameInputType(info);
    }

    /**
     * The snapshot must allow suggestions; then either auto-correction or the visibility setting
     * for the current orientation turns the strip on.
     */
    public synchronized boolean isSuggestionStripVisible() {
        return getInputSettings().showSuggestions
                && (isAutoCorrectionEnabled() || isSuggestionVisible(ModeManager.getInstance().getOrientation()));
    }

    /**
     * The code is narrowed to a char before a substring search of the separator string, so values
     * above 0xFFFF are compared as their low 16 bits.
     */
    public boolean isWordSeparator(int code) {
        if (wordSeparators == null) {
            wordSeparators = appContext.getResources().getString(R.string.symbols_word_separators);
        }
        return wordSeparators.contains(String.valueOf((char) code));
    }


    /**
     * packageContext is cleared first so a failed lookup leaves it null and getPackageContext
     * falls back to appContext; any exception from createPackageContext, including a missing
     * package, is swallowed.
     */
    public void setEmojiStyle(String value) {
        emojiStyle = value;
        packageContext = null;
        PrefUtils.putString(appContext, "list_emoji_style1", value);

        // The emoji style may name a package whose resources provide the emoji.
        try {
            packageContext = appContext.createPackageContext(value, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Writes the cache and preference for the given orientation only; the other orientation keeps
     * its value.
     */
    public void setFloatKeyboardMode(boolean floatKeyboardMode, boolean isPortrait) {
        if (isPortrait) {
            floatModePortrait = (floatKeyboardMode ? 1 : 0);
            PrefUtils.putBoolean(appContext, "pref_float_keyboard_mode_port", floatKeyboardMode);
        } else {
            floatModeLandscape = (floatKeyboardMode ? 1 : 0);
            PrefUtils.putBoolean(appContext, "pref_float_keyboard_mode_land", floatKeyboardMode);
        }
    }

    /**
     * A missing or negative stored value falls back to the resource default, and the result is
     * cached until reset.
     */
    public int getLongpressTimeout() {
        int longpressTimeout = this.longpressTimeout;
        if (longpressTimeout == -1) {
            final int longpressTimeoutSetting = prefs.getInt("pref_key_longpress_timeout", -1);
            int settingsDefaultLongpressTimeout = longpressTimeoutSetting;

            // Use the default value if the settings is invalid.
            if (longpressTimeoutSetting < 0) {
                settingsDefaultLongpressTimeout = appContext.getResources().getInteger(
                        R.integer.config_default_longpress_key_timeout);
            }
            longpressTimeout = settingsDefaultLongpressTimeout;
            this.longpressTimeout = longpressTimeout;
        }
        return longpressTimeout;
    }

    public void setGestureInput(boolean value) {
        gestureInput = (value ? 1 : 0);
        prefs.edit().putBoolean("gesture_input", value).apply();
    }

    /**
     * A negative cache triggers the load; the negated test also catches NaN from the stored float,
     * and the device fallback returns 0 on failure, which is then cached.
     */
    public float getKeypressVolume() {
        float keypressVolume = this.keypressVolume;
        if (keypressVolume < 0) {
            keypressVolume = PrefUtils.getFloat(appContext, "pref_keypress_sound_volume", -1f);
            if (!(keypressVolume >= 0)) {
                keypressVolume = parseKeypressVolume(appContext.getResources());
            }
            this.keypressVolume = keypressVolume;
        }
        return keypressVolume;
    }

    public void setGesturePreviewTrail(boolean value) {
        gesturePreviewTrail = (value ? 1 : 0);
        prefs.edit().putBoolean("pref_gesture_preview_trail", value).apply();
    }

    /**
     * Cached with -1 as the marker; getVibrationDurationFor supplies the stored or device default
     * value.
     */
    public int getVibrationDuration() {
        int vibrationDuration = this.vibrationDuration;
        if (vibrationDuration == -1) {
            vibrationDuration = getVibrationDurationFor(prefs, appContext.getResources());
            this.vibrationDuration = vibrationDuration;
        }
        return vibrationDuration;
    }

    /**
     * Sets only the in-memory value; resetAll or resetLongpressTimeout reverts to the stored
     * preference.
     */
    public void setLongpressTimeout(int timeout) {
        longpressTimeout= timeout;
    }

    public void setPopupOn(boolean value) {
        popupOn = (value ? 1 : 0);
        prefs.edit().putBoolean("popup_on", value).apply();
    }

    /**
     * If the stored message comes back null the field stays null and the preference is read again
     * on the next call; setMessage changes only memory.
     */
    public String getMessage() {
        String m = message;
        if (m == null) {
            m = PrefUtils.getString(appContext, "msg");
            message = m;
        }
        return m;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLandSeparate(boolean separate) {
        landSeparate = separate ? 1 : 0;
        PrefUtils.putBoolean(appContext, "PREF_KEYBORD_LAND_SEPARATE", separate);
    }

    /**
     * Loaded from resources once and cached until resetAll.
     */
    public int getSentenceSeparator() {
        int separator = sentenceSeparator;
        if (separator == -1) {
            separator = appContext.getResources().getInteger(
                    R.integer.sentence_separator);
            sentenceSeparator = separator;
        }
        return separator;
    }

    /**
     * The preference is written before the cache so both hold the same value afterwards.
     */
    public void setKeypressVolume(float keypressVolume) {
        PrefUtils.putFloat(appContext,
                "pref_keypress_sound_volume", keypressVolume);
        this.keypressVolume = keypressVolume;
    }

    /**
     * @return the default emoji style
     */
    public String getEmojiStyleDefault() {
        // "System" when any one of the five ScreenUtils checks holds, otherwise "Default";
        // computed once per instance and not cleared by resetAll.
        if (emojiStyleDefault == null) {
            if (ScreenUtils.prefersSystemEmoji() || ScreenUtils.hasSystemEmojiFont() || ScreenUtils.hasColorEmojiSupport()
                    || ScreenUtils.isSystemEmojiRequired() || ScreenUtils.isSystemEmojiOnly()) {
                emojiStyleDefault = "System";
            } else {
                emojiStyleDefault = "Default";
            }
        }
        return emojiStyleDefault;
    }

    /**
     * Writes with the app-wide context rather than appContext, to the same key
     * isEmojiStyleTipNeeded reads.
     */
    public void setEmojiStyleTipShown(boolean isEmojiEverShown) {
        emojiStyleTipShown = isEmojiEverShown ? 1 : 0;
        PrefUtils.putBoolean(AppInstance.getInstance().getContext(), "pref_need_show_emoji_style_tip", isEmojiEverShown);
    }

    /**
     * Tri-state cache defaulting to false.
     */
    public boolean isEmojiStyleTipNeeded() {
        if (emojiStyleTipShown == -1) {
            emojiStyleTipShown = PrefUtils.getBoolean(appContext, "pref_need_show_emoji_style_tip", false) ? 1 : 0;
            return emojiStyleTipShown != 0;
        }
        return emojiStyleTipShown > 0;
    }

    /**
     * On the first read with no stored key the device default is computed and persisted, so later
     * reads keep it even if the default would change.
     */
    public boolean isBlackAndWhiteEmoji() {
        if (blackAndWhiteEmoji == -1) {
            if (!PrefUtils.contains(appContext, "isEmojiBlackandWhite")) {
                boolean defaultValue = EmojiSupport.isBlackAndWhiteByDefault(appContext);
                blackAndWhiteEmoji = defaultValue ? 1 : 0;
                PrefUtils.putBoolean(appContext, "isEmojiBlackandWhite", defaultValue);
                return defaultValue;
            } else {
                blackAndWhiteEmoji = PrefUtils.getBoolean(appContext, "isEmojiBlackandWhite", false) ? 1 : 0;
                return blackAndWhiteEmoji != 0;
            }
        }
        return blackAndWhiteEmoji > 0;
    }

    public boolean isThemeActive() {
        return themeActive;
    }

    public void setThemeActive(boolean themeActive) {
        this.themeActive = themeActive;
    }

    /**
     * Each orientation has its own tri-state cache and key, both defaulting to false and untouched
     * by resetAll.
     */
    public boolean isFloatKeyboardMode(boolean isPortrait) {
        if (isPortrait) {
            if (floatModePortrait == -1) {
                floatModePortrait = PrefUtils.getBoolean(appContext,
                        "pref_float_keyboard_mode_port", false) ? 1 : 0;
                return floatModePortrait != 0;
            }
            return floatModePortrait > 0;
        }
        else {
            if (floatModeLandscape == -1) {
                floatModeLandscape = PrefUtils.getBoolean(appContext,
                        "pref_float_keyboard_mode_land", false) ? 1 : 0;
                return floatModeLandscape != 0;
            }
            return floatModeLandscape > 0;
        }
    }

    /**
     * Read from preferences on every call, defaulting to true.
     */
    public boolean isContactsDictEnabled() {
        return prefs.getBoolean("pref_key_use_contacts_dict", true);
    }

    private int gestureInput = -1;
    private int gesturePreviewTrail = -1;

    /**
     * True only when the build switch allows gestures and the preference, default true, is on.
     */
    public boolean isGestureInput() {
        switch (gestureInput) {
            case -1:
                gestureInput = (isGestureInputEnabled(appContext.getResources()) && prefs.getBoolean("gesture_input",
                        true)) ? 1 : 0;
                return gestureInput != 0;
            default:
                return gestureInput > 0;
        }
    }

    /**
     * Tri-state cache defaulting to true.
     */
    public boolean isGesturePreviewTrail() {
        switch (gesturePreviewTrail) {
            case -1:
                gesturePreviewTrail = prefs.getBoolean("pref_gesture_preview_trail", true) ? 1 : 0;
                return gesturePreviewTrail != 0;
            default:
                return gesturePreviewTrail > 0;
        }
    }

    /**
     * Cached result of isKeyPreviewPopupEnabled; setPopupOn updates cache and preference together.
     */
    public boolean isPopupOn() {
        if (popupOn == -1) {
            popupOn = isKeyPreviewPopupEnabled(
                    prefs, appContext.getResources()) ? 1 : 0;
            return popupOn != 0;
        }
        return popupOn > 0;
    }

    /**
     * When the settings screen does not offer the option, the resource default wins and any stored
     * popup_on value is ignored.
     */
    public static boolean isKeyPreviewPopupEnabled(final SharedPreferences prefs,
                                                   final Resources res) {
        final boolean defaultKeyPreviewPopup = res.getBoolean(
                R.bool.config_default_key_preview_popup);
        if (!isKeyPreviewOptionEnabled(res)) {
            return defaultKeyPreviewPopup;
        }
        return prefs.getBoolean("popup_on", defaultKeyPreviewPopup);
    }



    /**
     * @return true if is possible to show KeyPreviewPopup option in
     * SettingsMenu. Otherwise, return false.
     */
    public static boolean isKeyPreviewOptionEnabled(final Resources res) {
        return res.getBoolean(
                R.bool.config_enable_show_option_of_key_preview_popup);
    }

    public static boolean isFullscreenConfig(final Resources res) {
        return res.getBoolean(R.bool.config_use_fullscreen_mode);
    }

    /**
     * Held in memory only; nothing here reads or clears it besides its setter.
     */
    public boolean isPendingReload() {
        return pendingReload;
    }

    public void setPendingReload(boolean pendingReload) {
        this.pendingReload = pendingReload;
    }
    /**
     * Reads the sound service once; setSoundOn keeps the cache in sync.
     */
    public boolean isSoundOn() {
        if (soundOn == -1) {
            SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
            soundOn = soundService.getBoolean("sound_on", false) ? 1 : 0;
            return soundOn != 0;
        }
        return soundOn > 0;
    }

    /**
     * Updates the cache and the sound service flag, then applySoundSetting, which may change the
     * sound name and notify ImeManager.
     */
    public void setSoundOn(boolean value) {
        soundOn = value ? 1 : 0;
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        soundService.setBoolean("sound_on", value);
        applySoundSetting(value);
    }

    /**
     * Tri-state cache defaulting to true; setAutoCap keeps it in sync.
     */
    public boolean isAutoCapitalization() {
        switch (autoCap) {
            case -1:
                autoCap = prefs.getBoolean("auto_cap", true) ? 1 : 0;
                return autoCap != 0;
            default:
                return autoCap > 0;
        }
    }
    /**
     * Tri-state cache whose default comes from the next word prediction resource.
     */
    public boolean isNextWordPrediction() {
        switch (nextWordPrediction) {
            case -1:
                nextWordPrediction = prefs.getBoolean("next_word_prediction",
                        appContext.getResources().getBoolean(R.bool.config_default_next_word_prediction)) ? 1 : 0;
                return nextWordPrediction != 0;
            default:
                return nextWordPrediction > 0;
        }
    }

    private int offensiveBlock = -1;

    /**
     * Tri-state cache whose default comes from the offensive blocking resource.
     */
    public boolean isOffensiveBlocked() {
        switch (offensiveBlock) {
            case -1:
                offensiveBlock = prefs.getBoolean("pref_key_block_potentially_offensive",
                        appContext.getResources().getBoolean(
                                R.bool.config_block_potentially_offensive)) ? 1 : 0;
                return offensiveBlock != 0;
            default:
                return offensiveBlock > 0;
        }
    }

    /**
     * Tri-state cache defaulting to true.
     */
    public boolean isDoubleSpacePeriod() {
        switch (doubleSpacePeriod) {
            case -1:
                doubleSpacePeriod = prefs.getBoolean("pref_key_use_double_space_period", true) ? 1 : 0;
                return doubleSpacePeriod != 0;
            default:
                return doubleSpacePeriod > 0;
        }
    }

    private int suggestionVisibility = -1;

    /**
     * An unrecognised stored value leaves the cache at -1, so it is matched again next call and
     * returns false meanwhile. The show value gives true in any orientation, the
     * show-only-portrait value gives true only for orientation 1, and hide gives false.
     */
    public boolean isSuggestionVisible(int orientation) {
        if (suggestionVisibility == -1) {
            Resources resources = appContext.getResources();
            String value = prefs.getString("show_suggestions_setting",
                    resources.getString(R.string.prefs_suggestion_visibility_default_value));

            for (int resid : suggestionVisibilityValues) {
                if (value.equals(resources.getString(resid))) {
                    suggestionVisibility = resid;
                    break;
                }
            }
        }

        int visibility = suggestionVisibility;
        return (visibility == R.string.prefs_suggestion_visibility_show_value) ||
                (visibility == R.string.prefs_suggestion_visibility_show_only_portrait_value &&
                        orientation == 1);
    }

    /**
     * Off when the stored threshold, default modest, equals the off index string, or when the
     * snapshot sets noAutoCorrect; cached until resetAutoCorrection or resetAll, and synchronized
     * because it may build the snapshot.
     */
    public synchronized boolean isAutoCorrectionEnabled() {
        switch (autoCorrection) {
            case -1:
                autoCorrection = (!getAutoCorrectionThreshold(
                        prefs, appContext.getResources().getString(
                        R.string.auto_correction_threshold_mode_index_modest))
                        .equals(appContext.getResources().getString(
                                R.string.auto_correction_threshold_mode_index_off)) &&
                        !getInputSettings().noAutoCorrect) ? 1 : 0;
                return autoCorrection != 0;
            default:
                return autoCorrection > 0;
        }
    }

    /**
     * The three listed locales return false without touching the cache; otherwise the resource
     * flag is read once and kept until resetAll.
     */
    public boolean isSpaceLanguage() {
        if (KeyboardControllerProvider.isCurrentLocale("th") || KeyboardControllerProvider.isCurrentLocale("lo_LA")
                || KeyboardControllerProvider.isCurrentLocale("km_KH")) {
            return false;
        }
        switch (spaceLanguage) {
            case -1:
                spaceLanguage = appContext.getResources().getBoolean(
                        R.bool.current_language_has_spaces) ? 1 : 0;
                return spaceLanguage != 0;
            default:
                return spaceLanguage > 0;
        }
    }
    private int landSeparate = -1;
    /**
     * True only for the kbd_qwerty layout while land separation is enabled.
     */
    public boolean isQwertyLayout(int keyboardResId) {
        return (isLandSeparate()
                && keyboardResId == R.xml.kbd_qwerty);
    }

    private int vibrateOn = -1;
    /**
     * A missing or negative stored duration falls back to parseVibrationDefault, which yields 8
     * when the device value cannot be parsed.
     */
    public static int getVibrationDurationFor(final SharedPreferences prefs,
            final Resources res) {
        int vibrationDuration = prefs.getInt("pref_vibration_duration_settings", -1);
        if (vibrationDuration < 0) {
            vibrationDuration = parseVibrationDefault(res);
        }
        return vibrationDuration;
    }
    /**
     * Falls back to appContext when setEmojiStyle could not create a package context for the
     * current style.
     */
    public Context getPackageContext() {
        return packageContext == null ? appContext : packageContext;
    }
}
