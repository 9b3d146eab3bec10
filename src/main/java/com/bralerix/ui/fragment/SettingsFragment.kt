package com.bralerix.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import androidx.preference.PreferenceFragmentCompat
import app.keyboard.prefs.KeyboardPreferences
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The keyboard's preferences, kept in the default shared preferences under the keys the keyboard
 * reads (app.keyboard.prefs.KeyboardPreferences), which reads a changed emoji-suggestion switch again.
 */
class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.keyboard_settings, rootKey)
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        if (key == "pref_emoji_prediction") KeyboardPreferences.resetEmojiPrediction()
    }

    companion object {
        /** The system's personal dictionary, whose words the keyboard suggests. */
        @JvmStatic
        fun getPersonalDictIntent(context: Context): Intent = Intent(Settings.ACTION_USER_DICTIONARY_SETTINGS)
    }
}
