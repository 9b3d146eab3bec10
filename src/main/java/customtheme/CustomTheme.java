/*
 * Wraps a saved CustomTheme2 as a keyboard item and moves it to and from disk. save() turns the
 * theme into JSON with toJson and writes it as theme.json into the folder that holds the theme's
 * preview file. read(dir) parses that file back through fromJson into a new CustomTheme. Both turn
 * a JSONException into an IOException, so a caller has one kind of failure to handle. The two
 * drawable getters decode pictures straight from the stored paths.
 */
package customtheme;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bralerix.application.AppInstance;
import com.bralerix.font.FontInfo;
import com.bralerix.model.CustomTheme2;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.quaberia.diy.theme.res.button.model.ButtonInfo;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;
import com.xinmei365.fontsdk.bean.Font;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sounds.SoundManager;
import app.localtheme.LocalTheme;
import theme.KeyboardItem;

/**
 * A keyboard theme made in the DIY screens and saved: its parts as "theme.json" in the theme's own
 * folder beside the pictures that {@link CustomTheme2} wrote there.
 */
public class CustomTheme extends KeyboardItem implements LocalTheme {
    public static final String KEY_PREFIX = "custom:";
    static final String FILE_NAME = "theme.json";

    private final CustomTheme2 theme;

    CustomTheme(CustomTheme2 theme) {
        // The item key is KEY_PREFIX plus the id, so id "a1" gives "custom:a1". soundPathOf is
        // static because it runs inside the super call, before any field is set.
        super(KEY_PREFIX + theme.getId(), theme.getId(), soundPathOf(theme.getSound()));
        this.theme = theme;
    }

    private static String soundPathOf(Sound sound) {
        // Only a downloaded sound (type 5) has files of its own.
        if (sound == null || sound.type != 5) {
            return null;
        }
        return SoundManager.getInstance().getSoundDirPath(sound);
    }

    @Override
    public int getType() {
        return TYPE_CUSTOM;
    }

    /** The parts the theme was saved with. */
    public CustomTheme2 getTheme() {
        return theme;
    }

    /** The picture of the keyboard taken when the theme was saved; null when it can't be read. */
    @Override
    public Drawable getPreviewDrawable() {
        String path = theme.getPreviewImagePath();
        // An empty path, a missing file or a folder gives null before any decoding is tried.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return new BitmapDrawable(AppInstance.getInstance().getContext().getResources(), path);
    }

    /** "keyboardBackground" is the background picture the theme was saved with. */
    @Override
    public Drawable getDrawable(String name) {
        String path = theme.getBackgroundImagePath();
        // Every name other than "keyboardBackground" gives null, as does an empty or missing
        // background path.
        if (!"keyboardBackground".equals(name) || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return new BitmapDrawable(AppInstance.getInstance().getContext().getResources(), path);
    }

    /**
     * The theme's folder is taken as the parent of its preview file, so saving, reading and
     * deleting all depend on where that file lies.
     */
    File getThemeDir() {
        return theme.getPreviewFile(AppInstance.getInstance().getContext()).getParentFile();
    }

    void save() throws IOException {
        try {
            File file = new File(getThemeDir(), FILE_NAME);
            // Files.write creates or truncates theme.json, so a second save overwrites the first.
            // It does not create the folder, which must already exist.
            Files.write(file.toPath(), toJson(theme).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static CustomTheme read(File dir) throws IOException {
        try {
            // A missing theme.json fails here, and malformed text fails on the next line; both
            // reach the caller as IOException.
            byte[] bytes = Files.readAllBytes(new File(dir, FILE_NAME).toPath());
            return new CustomTheme(fromJson(new JSONObject(new String(bytes, StandardCharsets.UTF_8))));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Optional strings go in with putOpt, which leaves out a null value. fromJson reads those keys
     * with a null fallback, so a null comes back as null.
     */
    private static JSONObject toJson(CustomTheme2 theme) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", theme.getId());
        json.put("version", theme.getVersion());
        json.putOpt("originalImagePath", theme.getOriginalImagePath());
        json.putOpt("backgroundImagePath", theme.getBackgroundImagePath());
        json.putOpt("previewImagePath", theme.getPreviewImagePath());
        json.putOpt("downloadUrl", theme.getDownloadUrl());
        json.put("blur", theme.getBlur());
        json.put("brightness", theme.getBrightness());
        json.put("backgroundColor", theme.getBackgroundColor());
        json.put("popupBackgroundColor", theme.getPopupBackgroundColor());
        json.put("textColor", theme.getTextColor());
        json.put("hintLabelColor", theme.getHintLabelColor());
        json.put("dividerColor", theme.getDividerColor());
        json.put("keyBorderStyle", theme.getKeyBorderStyle());
        json.put("keyBorderOpacity", theme.getKeyBorderOpacity());
        // Only the button's id is stored, and fromJson rebuilds a ButtonInfo from it.
        json.put("buttonId", theme.getButtonInfo().getId());
        FontInfo font = theme.getFont();
        // The font block is written only when both the FontInfo and its SDK font are set.
        // Otherwise there is no "font" key, and a theme read back keeps the default theme's font.
        if (font != null && font.getFont() != null) {
            Font sdkFont = font.getFont();
            json.put("font", new JSONObject()
                    .put("type", font.getType()).put("name", font.getName())
                    .putOpt("key", sdkFont.getFontKey()).putOpt("fontName", sdkFont.getFontName())
                    .putOpt("previewUrl", sdkFont.getPreviewUrl()).putOpt("downloadUrl", sdkFont.getDownloadUrl()));
        }
        ButtonEffectItem effect = theme.getButtonEffect();
        if (effect != null) {
            // The effect file is kept as an absolute path; on read it becomes a File again, or
            // stays null when absent.
            File effectFile = effect.getFile();
            json.put("effect", new JSONObject()
                    .put("name", effect.getName()).put("key", effect.getKey()).put("type", effect.getType())
                    .putOpt("thumbUrl", effect.getThumbUrl())
                    .putOpt("file", effectFile == null ? null : effectFile.getAbsolutePath()));
        }
        Sound sound = theme.getSound();
        if (sound != null) {
            json.put("sound", new JSONObject()
                    .putOpt("key", sound.key).put("type", sound.type).putOpt("name", sound.name)
                    .putOpt("title", sound.title).putOpt("icon", sound.icon).putOpt("preview", sound.preview)
                    .putOpt("downloadUrl", sound.download_url));
        }
        return json;
    }

    private static CustomTheme2 fromJson(JSONObject json) {
        // Starting from the default theme means any key missing from the file leaves that default
        // in place.
        CustomTheme2 theme = CustomTheme2.createDefaultTheme();
        // A missing id reads as "" and a missing version as 0; a missing blur reads as 1 and a
        // missing brightness as 0.
        theme.setId(json.optString("id"));
        theme.setVersion(json.optInt("version"));
        // Anything read from disk has been saved, so the flag is set whatever the file holds.
        theme.setSaved(true);
        theme.setOriginalImagePath(json.optString("originalImagePath", null));
        theme.setBackgroundImagePath(json.optString("backgroundImagePath", null));
        theme.setPreviewImagePath(json.optString("previewImagePath", null));
        theme.setDownloadUrl(json.optString("downloadUrl", null));
        theme.setBlur((float) json.optDouble("blur", 1));
        theme.setBrightness(json.optInt("brightness"));
        // Each colour falls back to the default theme's own value, not to 0, which as a colour int
        // is fully transparent.
        theme.setBackgroundColor(json.optInt("backgroundColor", theme.getBackgroundColor()));
        theme.setPopupBackgroundColor(json.optInt("popupBackgroundColor", theme.getPopupBackgroundColor()));
        theme.setTextColor(json.optInt("textColor", theme.getTextColor()));
        theme.setHintLabelColor(json.optInt("hintLabelColor", theme.getHintLabelColor()));
        theme.setDividerColor(json.optInt("dividerColor", theme.getDividerColor()));
        // Border style and button are set in one call. A missing style reads as 0 and a missing
        // button id as "0".
        theme.setKeyBorderStyle(json.optInt("keyBorderStyle"), new ButtonInfo(json.optString("buttonId", "0")));
        theme.setKeyBorderOpacity(json.optInt("keyBorderOpacity", CustomTheme2.DEFAULT_KEY_BORDER_OPACITY));
        JSONObject font = json.optJSONObject("font");
        if (font != null) {
            // A missing font type reads as 0, and a missing name, key or font name as ""; only the
            // two URLs fall back to null.
            FontInfo info = new FontInfo(font.optInt("type"), font.optString("name"));
            info.setFont(new Font(font.optString("key"), font.optString("fontName"),
                    font.optString("previewUrl", null), font.optString("downloadUrl", null)));
            theme.setFont(info);
        }
        JSONObject effect = json.optJSONObject("effect");
        if (effect != null) {
            ButtonEffectItem item = new ButtonEffectItem();
            item.setName(effect.optString("name"));
            item.setKey(effect.optString("key"));
            item.setType(effect.optInt("type"));
            item.setThumbUrl(effect.optString("thumbUrl", null));
            String file = effect.optString("file", null);
            item.setFile(file == null ? null : new File(file));
            theme.setButtonEffect(item);
        }
        JSONObject sound = json.optJSONObject("sound");
        if (sound != null) {
            Sound item = new Sound();
            item.key = sound.optString("key", null);
            // A missing sound type reads as 0, not 5, so soundPathOf gives null for the restored
            // theme and it has no sound folder.
            item.type = sound.optInt("type");
            item.name = sound.optString("name", null);
            item.title = sound.optString("title", null);
            item.icon = sound.optString("icon", null);
            item.preview = sound.optString("preview", null);
            item.download_url = sound.optString("downloadUrl", null);
            theme.setSound(item);
        }
        return theme;
    }
}
