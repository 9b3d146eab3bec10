package com.bralerix.themetry.ui

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import base.BindingActivity
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.ActivityTryoutKeyboardBinding

/**
 * Lets the user type with the keyboard right after a theme was applied: the input field takes the
 * focus, so the keyboard opens in the theme in use.
 */
class TryoutKeyboardActivity : BindingActivity<ActivityTryoutKeyboardBinding>() {

    override fun getViewBinding(): ActivityTryoutKeyboardBinding =
        ActivityTryoutKeyboardBinding.inflate(layoutInflater)

    override fun getPageName(): String = "tryout_keyboard_page"

    override fun initViews() {
        super.initViews()
        binding.ivBack.setOnClickListener { finish() }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding.etInput.requestFocus()
    }

    companion object {
        const val EXTRA_SOURCE = "key_source"
        const val EXTRA_TRACK_SPEC = "key_track_spec"

        fun newIntent(context: Context, source: String, trackSpec: TrackSpec?): Intent =
            Intent(context, TryoutKeyboardActivity::class.java)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_TRACK_SPEC, trackSpec)
    }
}
