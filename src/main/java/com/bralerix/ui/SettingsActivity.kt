package com.bralerix.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralerix.ui.fragment.SettingsFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Hosts the keyboard's preferences.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.keyboard_settings_title)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
        }
    }
}
