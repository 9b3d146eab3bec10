package com.bralerix.modularization;

import android.content.Context;

import com.bralerix.zallerio.model.ZalleRioResouce;

import util.PrefUtils;

/**
 * The cool-font module: it writes text in the decorative letter style that the user picked for
 * the keyboard.
 */
public final class ZalleRio {
    private static final String PREF_STYLE = "pref_zallerio_style";
    private static final ZalleRio INSTANCE = new ZalleRio();
    /** The 26 letters in the order a resource holds its glyphs: the keys of a QWERTY keyboard. */
    private static final String KEYBOARD_ORDER = "qwertyuiopasdfghjklzxcvbnm";

    private String style;

    /** The cool font whose detail screen was opened last; each detail screen sets it. */
    public static ZalleRioResouce zalleRioDetailResource;

    private ZalleRio() {
    }

    /** The module is part of this build. */
    public static boolean isSupport() {
        return true;
    }

    public static ZalleRio getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the letter style for the keyboard and remembers it. A null style restores the one
     * picked before.
     */
    public void initZalleRioStyle(Context context, String style) {
        if (style == null) {
            style = PrefUtils.getString(context, PREF_STYLE, null);
        } else {
            PrefUtils.putString(context, PREF_STYLE, style);
        }
        this.style = style;
    }

    /**
     * Writes the text in the resource's letters: each Latin letter becomes the resource's glyph for
     * it, lowercase from the lowercase set and uppercase from the uppercase set; every other
     * character stays. Without a resource the text is returned as it is.
     */
    public String getZalleRioString(String text, ZalleRioResouce resource) {
        if (text == null || resource == null) {
            return text;
        }
        String[] lower = resource.getLowCaseArray();
        String[] upper = resource.getUpperCaseArray();
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = KEYBOARD_ORDER.indexOf(Character.toLowerCase(c));
            String[] glyphs = c >= 'a' && c <= 'z' ? lower : c >= 'A' && c <= 'Z' ? upper : null;
            if (index >= 0 && glyphs != null && index < glyphs.length && glyphs[index] != null) {
                builder.append(glyphs[index]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
