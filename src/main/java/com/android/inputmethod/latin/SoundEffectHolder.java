package com.android.inputmethod.latin;

import sound.SoundEffect;

/**
 * The key-press sound of the theme in use, which the keyboard plays; null when the theme brings
 * none and the keys sound as the settings say.
 */
public final class SoundEffectHolder {
    private static final SoundEffectHolder INSTANCE = new SoundEffectHolder();

    private volatile SoundEffect soundEffect;

    private SoundEffectHolder() {
    }

    public static SoundEffectHolder getInstance() {
        return INSTANCE;
    }

    public SoundEffect getSoundEffect() {
        return soundEffect;
    }

    public void setSoundEffect(SoundEffect soundEffect) {
        this.soundEffect = soundEffect;
    }
}
