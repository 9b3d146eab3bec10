package com.bralerix.modularization;

import android.content.Context;

import util.PrefUtils;

/**
 * The cool-font module: it writes text in the decorative letter style that the user picked for
 * the keyboard.
 */
public final class ZalleRio {
    private static final String PREF_STYLE = "pref_zallerio_style";
    private static final ZalleRio INSTANCE = new ZalleRio();

    private String style;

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
}
