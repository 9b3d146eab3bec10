// Stand-in for the vendor module system's key sound service (com.kika.kikaguide), which can't be had
// here. It keeps the sound settings in the app's own preferences file "kika_sound".
package com.kika.kikaguide.moduleBussiness.sound;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.application.AppInstance;

public class SoundService {

    private static SharedPreferences prefs() {
        return AppInstance.getInstance().getContext().getSharedPreferences("kika_sound", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
