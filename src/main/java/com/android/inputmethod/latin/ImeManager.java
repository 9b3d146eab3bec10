package com.android.inputmethod.latin;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.application.AppInstance;

/**
 * The keyboard's link to the device: its vibrator, and the notice that key sound settings
 * changed.
 */
public final class ImeManager {
    /** Sent in this process when the key sound settings change. */
    public static final String ACTION_SOUND_SETTINGS_CHANGED =
            "com.android.inputmethod.latin.SOUND_SETTINGS_CHANGED";

    private static final ImeManager INSTANCE = new ImeManager();

    private ImeManager() {
    }

    public static ImeManager getInstance() {
        return INSTANCE;
    }

    public boolean hasVibrator() {
        Vibrator vibrator = (Vibrator) AppInstance.getInstance().getContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator();
    }

    public void onSoundSettingsChanged() {
        LocalBroadcastManager.getInstance(AppInstance.getInstance().getContext())
                .sendBroadcast(new Intent(ACTION_SOUND_SETTINGS_CHANGED));
    }
}
