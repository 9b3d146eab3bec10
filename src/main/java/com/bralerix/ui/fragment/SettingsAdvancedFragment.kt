package com.bralerix.ui.fragment

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The keyboard's text preferences (prediction, capitals, corrections), under the keys the keyboard
 * reads (app.keyboard.prefs.KeyboardPreferences).
 */
class SettingsAdvancedFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.keyboard_settings_advanced, rootKey)
    }
}
