/*
 * Holds one keyboard theme from the DIY screens as mutable fields: background image paths, blur
 * and brightness, five colours, key border style with its button and opacity, font, key-press
 * effect and sound. createDefaultTheme gives a new theme a clock-based id and the default font,
 * effect and sound; the other fields keep their initial values. The id also names the theme's
 * folder under the app's files directory, and the three file methods point into that folder. The
 * default checks compare each part with what the matching setDefault method would set. copy
 * duplicates the fields, so a caller can change one theme and keep the other unchanged.
 */
package com.bralerix.model;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.bralerix.font.FontInfo;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.quaberia.diy.theme.res.button.model.ButtonInfo;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;

import java.io.File;

/**
 * The parts of a keyboard theme made in the DIY screens, as they are edited: background image,
 * key style, colours, font, key-press effect and key sound. Its files (preview, original and
 * adjusted background) go to the folder "custom_themes/&lt;id&gt;" of the app's files.
 */
public class CustomTheme2 {
    /**
     * Joined with context.getFilesDir() and the theme id in getThemeDir, giving one subfolder per
     * theme.
     */
    public static final String THEMES_DIR = "custom_themes";

    /** Key border styles: flat, normal, or a downloaded button. */
    public static final int KEY_BORDER_FLAT = 0;
    public static final int KEY_BORDER_NORMAL = 1;
    public static final int KEY_BORDER_BUTTON = 2;

    /** Key opacity of the flat and normal borders. */
    public static final int DEFAULT_KEY_BORDER_OPACITY = 48;

    /**
     * createDefaultTheme sets this to "diy_" followed by the millisecond clock. It must be
     * non-null before a file method runs, because new File(parent, null) throws
     * NullPointerException.
     */
    private String id;
    private int version;
    private boolean saved;
    /**
     * Holds either an absolute file path or a uri string; getOriginalBackgroundUri tells them
     * apart by a leading "/".
     */
    private String originalImagePath;
    private String backgroundImagePath;
    private String previewImagePath;
    private String downloadUrl;
    /**
     * The setters for blur and brightness store any value without a range check.
     */
    private float blur = 1f;
    private int brightness;
    private int backgroundColor = Color.WHITE;
    private int popupBackgroundColor = Color.WHITE;
    private int textColor = Color.WHITE;
    /**
     * Hint labels start as white at alpha 102 (102/255 = 40%), and dividers below as white at
     * alpha 51 (20%).
     */
    private int hintLabelColor = Color.argb(102, 255, 255, 255);
    private int dividerColor = Color.argb(51, 255, 255, 255);
    private int keyBorderStyle = KEY_BORDER_FLAT;
    /**
     * Stays within 0..255 because setKeyBorderOpacity clamps; the default 48 is about 19% of 255.
     */
    private int keyBorderOpacity = DEFAULT_KEY_BORDER_OPACITY;
    /**
     * setKeyBorderStyle skips a null button, so no method here sets this to null.
     */
    private ButtonInfo buttonInfo = ButtonInfo.getDefault();
    /**
     * Stays null until createDefaultTheme or setDefaultFontStyle runs; hasDefaultFontStyle counts
     * null as default.
     */
    private FontInfo font;
    private ButtonEffectItem buttonEffect;
    private Sound sound;

    /**
     * The other fields keep their initial values: flat border, opacity 48, white colours and blur
     * 1.
     */
    public static CustomTheme2 createDefaultTheme() {
        CustomTheme2 theme = new CustomTheme2();
        theme.id = "diy_" + System.currentTimeMillis();
        theme.setDefaultFontStyle();
        theme.setDefaultButtonEffectStyle();
        theme.setDefaultSoundStyle();
        return theme;
    }

    /** A copy of every part; the copy shares the parts' objects but not the theme's own fields. */
    public CustomTheme2 copy() {
        // Each field is copied by hand, so a field added to the class must be added here, or the
        // copy keeps that field's initial value.
        CustomTheme2 theme = new CustomTheme2();
        theme.id = id;
        theme.version = version;
        theme.saved = saved;
        theme.originalImagePath = originalImagePath;
        theme.backgroundImagePath = backgroundImagePath;
        theme.previewImagePath = previewImagePath;
        theme.downloadUrl = downloadUrl;
        theme.blur = blur;
        theme.brightness = brightness;
        theme.backgroundColor = backgroundColor;
        theme.popupBackgroundColor = popupBackgroundColor;
        theme.textColor = textColor;
        theme.hintLabelColor = hintLabelColor;
        theme.dividerColor = dividerColor;
        theme.keyBorderStyle = keyBorderStyle;
        theme.keyBorderOpacity = keyBorderOpacity;
        theme.buttonInfo = buttonInfo;
        theme.font = font;
        theme.buttonEffect = buttonEffect;
        theme.sound = sound;
        return theme;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /** The theme is stored as it is now; any edit clears this. */
    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    /** The original background as a uri: a path is made a file uri, a uri string is parsed. */
    public Uri getOriginalBackgroundUri() {
        // A null or empty path gives a null uri, so callers must handle null.
        if (TextUtils.isEmpty(originalImagePath)) {
            return null;
        }
        // Only a leading slash marks a file path; a relative path without one goes to Uri.parse.
        if (originalImagePath.startsWith("/")) {
            return Uri.fromFile(new File(originalImagePath));
        }
        return Uri.parse(originalImagePath);
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }

    public void setPreviewImagePath(String previewImagePath) {
        this.previewImagePath = previewImagePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public float getBlur() {
        return blur;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPopupBackgroundColor() {
        return popupBackgroundColor;
    }

    public void setPopupBackgroundColor(int popupBackgroundColor) {
        this.popupBackgroundColor = popupBackgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getHintLabelColor() {
        return hintLabelColor;
    }

    public void setHintLabelColor(int hintLabelColor) {
        this.hintLabelColor = hintLabelColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getKeyBorderStyle() {
        return keyBorderStyle;
    }

    /** The border style goes with the button it comes from; a null button keeps the current one. */
    public void setKeyBorderStyle(int keyBorderStyle, ButtonInfo buttonInfo) {
        // The style is stored even when buttonInfo is null; in that case the previous button stays
        // alongside the new style.
        this.keyBorderStyle = keyBorderStyle;
        if (buttonInfo != null) {
            this.buttonInfo = buttonInfo;
        }
    }

    public int getKeyBorderOpacity() {
        return keyBorderOpacity;
    }

    /** Clamped to 0..255. */
    public void setKeyBorderOpacity(int keyBorderOpacity) {
        // For example, 300 is stored as 255 and -5 as 0.
        this.keyBorderOpacity = Math.max(0, Math.min(255, keyBorderOpacity));
    }

    public ButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    /** The flat border at the default opacity. */
    public boolean isDefaultButtonStyle() {
        // A fresh default ButtonInfo is compared through ButtonInfo.equals; opacity is not read
        // here, and hasDefaultButtonStyle adds that check.
        return keyBorderStyle == KEY_BORDER_FLAT && ButtonInfo.getDefault().equals(buttonInfo);
    }

    public boolean hasDefaultButtonStyle() {
        return isDefaultButtonStyle() && keyBorderOpacity == DEFAULT_KEY_BORDER_OPACITY;
    }

    public void setDefaultButtonStyle() {
        // Passing a non-null default button means buttonInfo is always replaced. Opacity is
        // written directly, since 48 is already within the clamp range.
        setKeyBorderStyle(KEY_BORDER_FLAT, ButtonInfo.getDefault());
        keyBorderOpacity = DEFAULT_KEY_BORDER_OPACITY;
    }

    public FontInfo getFont() {
        return font;
    }

    public void setFont(FontInfo font) {
        this.font = font;
    }

    public boolean hasDefaultFontStyle() {
        // A theme made with the plain constructor has a null font, so it reports the default
        // style.
        return font == null || font.isDefault();
    }

    public void setDefaultFontStyle() {
        font = new FontInfo(FontInfo.TYPE_DEFAULT, "default");
    }

    public ButtonEffectItem getButtonEffect() {
        return buttonEffect;
    }

    public void setButtonEffect(ButtonEffectItem buttonEffect) {
        this.buttonEffect = buttonEffect;
    }

    /** No effect, or the "no effect" item (type 0). */
    public boolean hasDefaultButtonEffectStyle() {
        // setDefaultButtonEffectStyle stores null, which this check treats the same as a type-0
        // item.
        return buttonEffect == null || buttonEffect.getType() == 0;
    }

    public void setDefaultButtonEffectStyle() {
        buttonEffect = null;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    /** The keyboard's own click (type 1). */
    public void setDefaultSoundStyle() {
        // Each call builds a new Sound object, so themes share a default sound object only through
        // copy.
        Sound defaultSound = new Sound();
        defaultSound.key = "default";
        defaultSound.type = 1;
        defaultSound.name = "default";
        defaultSound.title = "Default";
        sound = defaultSound;
    }

    private File getThemeDir(Context context) {
        // Called by every file method, so asking for a path creates the folder even if nothing is
        // written. The result of mkdirs is not checked.
        File dir = new File(new File(context.getFilesDir(), THEMES_DIR), id);
        dir.mkdirs();
        return dir;
    }

    public File getPreviewFile(Context context) {
        // The names are fixed, so each theme folder holds at most one preview, one original and
        // one adjusted background.
        return new File(getThemeDir(context), "preview.jpg");
    }

    public File getOriginalBackgroundFile(Context context) {
        return new File(getThemeDir(context), "original.jpg");
    }

    public File getBackgroundFile(Context context) {
        return new File(getThemeDir(context), "background.jpg");
    }

    @Override
    public String toString() {
        // Colours, blur, brightness, preview and background paths, font and effect are left out of
        // this text.
        return "CustomTheme2{id=" + id + ", saved=" + saved + ", originalImagePath=" + originalImagePath
                + ", downloadUrl=" + downloadUrl + ", keyBorderStyle=" + keyBorderStyle
                + ", keyBorderOpacity=" + keyBorderOpacity + ", sound=" + sound + "}";
    }
}
