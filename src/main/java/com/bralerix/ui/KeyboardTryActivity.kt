/*
 * Shows a title built from the name extra, then asks the view model to show a rating prompt. The
 * view model's factory is given the launching intent. That intent carries the type, position and
 * show_ad extras, which this activity does not read itself.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import base.BasicActivity
import com.bralerix.ui.viewmodel.KeyboardTryViewModel
import com.bralerix.ui.viewmodel.KeyboardTryViewModelFactory
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Lets the user type with the theme just applied; after a custom theme it asks for a rating.
 */
class KeyboardTryActivity : BasicActivity() {
    /**
     * ViewModelLazy creates the view model on first use and keeps it in this activity's store
     * across configuration changes. The factory lambda runs only when a new view model is needed.
     */
    private val viewModel: KeyboardTryViewModel by ViewModelLazy(
        KeyboardTryViewModel::class, ViewModelStoreProvider(this), { KeyboardTryViewModelFactory(intent) })

    override fun getPageName(): String = "KeyboardTryActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboard_try)
        // If the name extra is missing, the format string gets an empty name.
        findViewById<TextView>(R.id.tv_keyboard_try_title).text =
            getString(R.string.keyboard_try_title, intent.getStringExtra(EXTRA_NAME).orEmpty())
        // This runs on every onCreate, recreation included. Whether a prompt actually appears is
        // left to the view model.
        viewModel.showRate(this)
    }

    companion object {
        /**
         * This key is read back in onCreate. The other extras use inline keys.
         */
        private const val EXTRA_NAME = "name"

        /** [type] is what was applied ("theme", "custom" ...), [name] its name. */
        fun newIntent(context: Context, type: String, name: String, position: Int, showAd: Boolean) =
            Intent(context, KeyboardTryActivity::class.java)
                .putExtra("type", type)
                .putExtra(EXTRA_NAME, name)
                .putExtra("position", position)
                .putExtra("show_ad", showAd)
    }
}
