package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Emoji and image helpers: the device's emoji default, colours with a given alpha, and bitmaps
 * saved to files.
 */
public final class EmojiSupport {

    private EmojiSupport() {
    }

    /** Before Android 4.4 (KitKat) the system emoji font was black and white. */
    public static boolean isBlackAndWhiteByDefault(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /** The drawable of {@code resId}, tinted with {@code tint} unless it is -1 (no tint). */
    public static Drawable getDrawable(Context context, int resId, int tint) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable != null && tint != -1) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, tint);
        }
        return drawable;
    }

    /** The colour with its alpha replaced, 0 to 255. */
    public static int withAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Writes the bitmap to the file, creating its folder. Returns the file, or null when it could
     * not be written.
     */
    public static File saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) {
            return null;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
