package com.bralerix.modularization;

import android.content.Context;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;

import com.bralerix.app.main.font.HomeFontFragment;

import java.io.File;

import util.PrefUtils;

/**
 * The font module: the typeface that the keyboard draws its keys with.
 */
public final class Font {
    private static final String PREF_FONT_PATH = "pref_font_type_path";
    private static final Font INSTANCE = new Font();

    private Typeface typeface = Typeface.DEFAULT;

    private Font() {
    }

    /** The module is part of this build. */
    public static boolean isSupport() {
        return true;
    }

    public static Font getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the font file that the user picked. Without one, or when it cannot be read, the
     * system's default typeface is used.
     */
    public void initFontType(Context context) {
        final String path = PrefUtils.getString(context, PREF_FONT_PATH, null);
        Typeface picked = Typeface.DEFAULT;
        if (path != null && new File(path).isFile()) {
            try {
                picked = Typeface.createFromFile(path);
            } catch (RuntimeException e) {
                // unreadable font file
            }
        }
        typeface = picked;
    }

    /** The store's font tab: the app's font list. */
    public Fragment getBaseCategoryFragment() {
        return HomeFontFragment.Companion.newInstance();
    }
}
