// Stand-in for the vendor module system's key sound service (com.kika.kikaguide), which can't be had
// here. It keeps the sound settings in the app's own preferences file "kika_sound". The only sound
// it bundles is the keyboard's own click (type 1).
package com.kika.kikaguide.moduleBussiness.sound;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.application.AppInstance;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.Collections;
import java.util.List;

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

    /** The sounds that come with the keyboard. */
    public List<Sound> querySoundsFromLocal() {
        Sound click = new Sound();
        click.key = "default";
        click.type = 1;
        click.name = "default";
        click.icon = "sound_item_img";
        return Collections.singletonList(click);
    }
}
