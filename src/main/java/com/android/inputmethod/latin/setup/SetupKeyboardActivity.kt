package com.android.inputmethod.latin.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bralerix.app.track.TrackSpec
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import ime.InputMethodChecker

/**
 * Sets the keyboard up in two steps: enable it in the system settings, then pick it as the current
 * keyboard. Once both are done the screen closes with RESULT_OK; leaving earlier gives
 * RESULT_CANCELED. The caller's extras are kept on the intent.
 */
class SetupKeyboardActivity : AppCompatActivity() {

    private lateinit var enableButton: Button
    private lateinit var switchButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup_keyboard)
        enableButton = findViewById(R.id.btnEnableKeyboard)
        switchButton = findViewById(R.id.btnSwitchKeyboard)
        enableButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        }
        switchButton.setOnClickListener {
            getSystemService(InputMethodManager::class.java)?.showInputMethodPicker()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSteps()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The keyboard picker is a window over this one, so the choice shows up as regained focus.
        if (hasFocus) refreshSteps()
    }

    private fun refreshSteps() {
        val enabled = InputMethodChecker.isImeEnabled(this)
        enableButton.isEnabled = !enabled
        switchButton.isEnabled = enabled
        if (enabled && InputMethodChecker.isImeDefault(this)) {
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        private const val EXTRA_TRACK_SPEC = "track_spec"

        fun createIntent(context: Context, arguments: Bundle?, trackSpec: TrackSpec? = null): Intent {
            return Intent(context, SetupKeyboardActivity::class.java).apply {
                arguments?.let { putExtras(it) }
                trackSpec?.let { putExtra(EXTRA_TRACK_SPEC, it) }
            }
        }
    }
}
