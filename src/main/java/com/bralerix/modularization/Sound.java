package com.bralerix.modularization;

import androidx.fragment.app.Fragment;

import com.bralerix.sound.ui.fragment.CategorySoundFragment;

/**
 * The sound module: the store's sound tab.
 */
public final class Sound {
    private static final Sound INSTANCE = new Sound();

    private Sound() {
    }

    /** The module is part of this build. */
    public static boolean isSupport() {
        return true;
    }

    public static Sound getInstance() {
        return INSTANCE;
    }

    public Fragment getBaseCategoryFragment() {
        return new CategorySoundFragment();
    }
}
