/*
 * Builds its screen in code: a single-choice ListView over the keyboard_languages string array.
 * The first entry is checked each time the activity is created.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Lists the keyboard's input languages. The keyboard has one layout (QWERTY), so its one language
 * is shown chosen.
 */
class LanguageChooserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.keyboard_language_title)
        val list = ListView(this)
        // Single-choice mode lets the list draw one checked row and move the check when a row is
        // tapped.
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_single_choice,
            resources.getStringArray(R.array.keyboard_languages)
        )
        // The first row is checked on every create, whatever was tapped before. Nothing here reads
        // or saves the tapped row.
        list.setItemChecked(0, true)
        setContentView(list)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, LanguageChooserActivity::class.java)
    }
}
