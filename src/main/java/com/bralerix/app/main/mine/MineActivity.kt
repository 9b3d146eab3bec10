/*
 * Hosts a single HomeMineFragment in R.id.content and locks the screen to portrait, except on
 * Android 8.0 (API 26). createIntent gives callers an explicit intent to open it.
 */
package com.bralerix.app.main.mine

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import base.BindingActivity
import com.alex.max.R
import com.synovik.inputmethod.databinding.ActivityMineBinding

class MineActivity : BindingActivity<ActivityMineBinding>() {

    override fun initViews() {
        super.initViews()
        // A fragment restored with the activity is kept. commitAllowingStateLoss does not throw
        // if state was already saved.
        if (supportFragmentManager.findFragmentById(R.id.content) != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.content, HomeMineFragment.newInstance())
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The portrait lock is skipped only when the SDK level equals VERSION_CODES.O (API 26).
        // Every other level gets it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Inflated with no parent view.
     */
    override fun getViewBinding() = ActivityMineBinding.inflate(layoutInflater, null, false)

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, MineActivity::class.java)
            return intent
        }
    }
}
