package com.bralerix.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.preference.PreferenceFragmentCompat
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The keyboard's preferences, kept in the default shared preferences under the keys the keyboard
 * reads (app.keyboard.prefs.KeyboardPreferences).
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.keyboard_settings, rootKey)
    }

    companion object {
        /** The system's personal dictionary, whose words the keyboard suggests. */
        @JvmStatic
        fun getPersonalDictIntent(context: Context): Intent = Intent(Settings.ACTION_USER_DICTIONARY_SETTINGS)
    }
}
