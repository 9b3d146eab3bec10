/*
 * Reads a "type" string from the intent once, defaulting to "", and shows the rate prompt only
 * when it equals "custom".
 */
package com.bralerix.ui.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import rate.RateManager

class KeyboardTryViewModel(intent: Intent) : ViewModel() {

    private val mType = intent.getStringExtra("type") ?: ""

    fun showRate(context: Context) {
        if ("custom" == mType) {
            RateManager.getInstance().showRate(context)
        }
    }
}
