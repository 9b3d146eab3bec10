package com.bralerix.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bralerix.ui.fragment.SettingsAdvancedFragment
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
                .replace(android.R.id.content, pageFor(intent.getStringExtra(EXTRA_SHOW_FRAGMENT)))
                .commit()
        }
    }

    /** The page a caller names by class (the advanced one); any other name opens the main page. */
    private fun pageFor(name: String?): Fragment =
        if (name == SettingsAdvancedFragment::class.java.name) SettingsAdvancedFragment() else SettingsFragment()

    companion object {
        const val EXTRA_SHOW_FRAGMENT = ":android:show_fragment"
    }
}
